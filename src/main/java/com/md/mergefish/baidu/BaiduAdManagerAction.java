/*
 * Only holds the Baidu app id; no SDK is called here.
 */
package com.md.mergefish.baidu;

public class BaiduAdManagerAction {
    public static final String APPID = "YOUR_BAIDU_APP_ID";
}
