package com.md.mergefish.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * TT's ad loader for the game activity, made from the SDK that TTAdManagerHolder set up.
 */
public class TTAdManagerAction {
    private static TTAdSdk.AdNative mTTAdNative;

    public static void init(Activity activity) {
        mTTAdNative = TTAdSdk.createAdNative(activity);
    }
}
