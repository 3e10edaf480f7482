package com.md.mergefish.ad;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Asks TT for the splash ad of the game activity; when none is served, the game goes on.
 */
public class TTAdSplashExpress {
    //开屏广告位id
    public static final String SPLASH_CODE_ID = "YOUR_TT_SPLASH_CODE_ID";

    public static void init(Activity activity) {
        TTAdSdk.createAdNative(activity).loadSplashAd(SPLASH_CODE_ID, new TTAdSdk.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("DML", "==splash==" + code + " " + message);
            }
        });
    }
}
