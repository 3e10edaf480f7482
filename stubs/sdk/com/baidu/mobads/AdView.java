// Stand-in for the Baidu ad SDK, which is not served here: it logs what it is given and serves no ads.
package com.baidu.mobads;

import android.content.Context;
import android.util.Log;

public class AdView {
    public static void setAppSid(Context context, String appSid) {
        Log.d("BaiduAd", "setAppSid " + appSid);
    }
}
