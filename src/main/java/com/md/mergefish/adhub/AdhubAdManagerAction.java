/*
 * Registers this app id with the AdHub SDK for the activity passed to init.
 */
package com.md.mergefish.adhub;

import android.app.Activity;

import com.hubcloud.adhubsdk.AdHub;

public class AdhubAdManagerAction {
    public static final String APPID = "YOUR_ADHUB_APP_ID";

    public static void init(Activity activity) {
        AdHub.initialize(activity, APPID);
    }
}
