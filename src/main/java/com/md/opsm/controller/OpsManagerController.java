package com.md.opsm.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.md.opsm.entity.LoginEntity;

public class OpsManagerController {
    /**
     * The saved login: JSON under "login_entity" in the "merge_login" preferences, where the
     * game's login saves it; null when there is none.
     */
    public static LoginEntity loadLoginEntity(Context context) {
        String data = context.getSharedPreferences("merge_login", Context.MODE_PRIVATE).getString("login_entity", null);
        return data == null ? null : JSON.parseObject(data, LoginEntity.class);
    }
}
