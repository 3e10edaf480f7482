// Stand-in for the GDT ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    public static void initWith(Context context, String appId) {
        Log.d("GDT", "initWith " + context.getClass().getSimpleName() + " appId=" + appId);
    }
}
