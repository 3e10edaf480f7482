// Stand-in for the one-key sign-in SDK, which is not served here. With no carrier sign-in service
// here, init reports that it could not start.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.InitListener;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private boolean debug;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (debug) {
            Log.d("OneKeyLogin", "init " + appId);
        }
        listener.getInitStatus(-1, "no carrier sign-in service");
    }
}
