// Stand-in for the DoNews ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.donews.b.start;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DoNewsAdManagerHolder {
    public static void init(Context context, boolean debug) {
        Log.d("DoNews", "init " + context.getPackageName() + " debug=" + debug);
    }

    public static void initActivity(Activity activity, String appId) {
        Log.d("DoNews", "initActivity " + activity.getClass().getSimpleName() + " appId=" + appId);
    }
}
