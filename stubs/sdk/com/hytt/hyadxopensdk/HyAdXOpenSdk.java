// Stand-in for the HyAdX ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.hytt.hyadxopensdk;

import android.content.Context;
import android.util.Log;

public class HyAdXOpenSdk {
    private static final HyAdXOpenSdk instance = new HyAdXOpenSdk();

    public static HyAdXOpenSdk getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        Log.d("HyAdX", "init " + appId);
    }
}
