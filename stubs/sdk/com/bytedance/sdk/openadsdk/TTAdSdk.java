// Stand-in for the TT ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static String appId;

    public interface SplashAdListener {
        void onError(int code, String message);
    }

    public static class AdNative {
        private final Activity activity;

        AdNative(Activity activity) {
            this.activity = activity;
        }

        public void loadSplashAd(String codeId, SplashAdListener listener) {
            Log.d("TTAdSdk", "loadSplashAd " + codeId + " for " + activity.getClass().getSimpleName());
            // Every load fails at once with code -1, where the real SDK requests an ad over the
            // network first.
            listener.onError(-1, "no ad served");
        }
    }

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
        Log.d("TTAdSdk", "init appId=" + appId);
    }

    public static AdNative createAdNative(Activity activity) {
        if (appId == null) {
            throw new IllegalStateException("TTAdSdk.init has not run");
        }
        Log.d("TTAdSdk", "createAdNative " + activity.getClass().getSimpleName());
        return new AdNative(activity);
    }
}
