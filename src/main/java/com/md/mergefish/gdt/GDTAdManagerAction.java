/*
 * Starts the GDT ad SDK on the given activity with this app id.
 */
package com.md.mergefish.gdt;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;

public class GDTAdManagerAction {
    public static final String APPID = "YOUR_GDT_APP_ID";

    public static void init(Activity activity) {
        GDTADManager.initWith(activity, APPID);
    }
}
