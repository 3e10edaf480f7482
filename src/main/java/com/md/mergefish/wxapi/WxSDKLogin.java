/*
 * Makes a WeChat API handle with this app id and logs whether registering the app succeeded;
 * nothing else uses the handle.
 */
package com.md.mergefish.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxSDKLogin {
    public static final String APP_ID = "YOUR_WX_APP_ID";

    //向微信注册应用
    public static void initWx(Context context) {
        // The third argument, true, makes the SDK check the app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        Log.d("DML", "==WeChat registerApp==" + api.registerApp(APP_ID));
    }
}
