/*
 * Wraps OpenInstall's install and wake-up queries; init must run before wakeUp does anything,
 * because the wake-up listener is only built there.
 */
package com.md.opsm.plus;

import android.content.Intent;
import android.util.Log;

import com.fm.openinstall.OpenInstall;

/**
 * Lazily created singleton that hands the game's intents to OpenInstall until destroy releases
 * the wake-up handling.
 */
public class OpsOpenInstallPlus {
    private static OpsOpenInstallPlus plus;

    public static OpsOpenInstallPlus getInstance() {
        if (plus == null) {
            plus = new OpsOpenInstallPlus();
        }
        return plus;
    }

    private OpenInstall.Listener wakeUpListener;

    public void init(Intent intent) {
        // The install query runs once per init, and its result is only logged.
        OpenInstall.getInstall(new OpenInstall.Listener() {
            @Override
            public void onFinish(OpenInstall.AppData appData) {
                Log.e("DML", "==OpenInstall install==" + appData);
            }
        });
        wakeUpListener = new OpenInstall.Listener() {
            @Override
            public void onFinish(OpenInstall.AppData appData) {
                Log.e("DML", "==OpenInstall wakeUp==" + appData);
            }
        };
        // The intent that started the game is checked at once, so a launch link is handled like a
        // later one.
        wakeUp(intent);
    }

    public void wakeUp(Intent intent) {
        // Null both before init and after destroy, so links arriving then are dropped.
        if (wakeUpListener != null) {
            OpenInstall.getWakeUp(intent, wakeUpListener);
        }
    }

    public void destroy() {
        wakeUpListener = null;
    }
}
