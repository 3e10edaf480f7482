/*
 * Hands the DoNews ad SDK the given activity and this app id when init is called.
 */
package com.md.mergefish.donews;

import android.app.Activity;

import com.donews.b.start.DoNewsAdManagerHolder;

public class DoNewsAdManagerAction {
    public static final String APPID = "YOUR_DONEWS_APP_ID";

    public static void init(Activity activity) {
        DoNewsAdManagerHolder.initActivity(activity, APPID);
    }
}
