// Stand-in for the OpenInstall install-attribution SDK, which is not served here. The wake-up
// reads the link's channel and data from the intent's data Uri; install parameters need
// OpenInstall's attribution server, which isn't here, so there are none.
package com.fm.openinstall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

public class OpenInstall {
    public interface Listener {
        void onFinish(AppData appData);
    }

    public static class AppData {
        public final String channel;
        public final String data;

        AppData(String channel, String data) {
            this.channel = channel;
            this.data = data;
        }

        @Override
        public String toString() {
            return "AppData{channel=" + channel + ", data=" + data + "}";
        }
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static void init(Context context) {
        Log.d("OpenInstall", "init " + context.getPackageName());
    }

    public static void getInstall(Listener listener) {
        listener.onFinish(null);
    }

    public static void getWakeUp(Intent intent, Listener listener) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            listener.onFinish(new AppData(uri.getQueryParameter("channel"), uri.getQueryParameter("data")));
        }
    }
}
