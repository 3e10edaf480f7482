/*
 * The saved login, parsed by fastjson from JSON such as {"uid":"7"}.
 */
package com.md.opsm.entity;

public class LoginEntity {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
