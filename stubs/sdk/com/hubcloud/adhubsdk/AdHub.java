// Stand-in for the AdHub ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.hubcloud.adhubsdk;

import android.content.Context;
import android.util.Log;

public class AdHub {
    public static void initialize(Context context, String appId) {
        Log.d("AdHub", "initialize " + context.getClass().getSimpleName() + " appId=" + appId);
    }
}
