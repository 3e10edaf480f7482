package com.md.mergefish.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.md.opsm.BuildConfig;

/**
 * Sets up the TT ad SDK once for the app.
 */
public class TTAdManagerHolder {
    public static void init(Context context) {
        TTAdSdk.init(context, BuildConfig.TT_APP_ID);
    }
}
