/*
 * Small helpers: debug-only logging, an inclusive random range, and an HTTP GET that reports back
 * through CustomCallback on a new thread. Nothing orders or cancels those threads.
 */
package com.md.opsm.util;

import android.util.Log;

import com.md.opsm.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class Util {
    private static final Random random = new Random();

    /**
     * BuildConfig.DEBUG is false in release builds, so nothing is logged there.
     */
    public static void debug(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }

    //min 到 max 的随机数（包含两端）
    public static int getRandom(int min, int max) {
        // For getRandom(0, 99), nextInt(100) gives 0 to 99, plus 0; max below min gives a
        // non-positive bound and nextInt throws IllegalArgumentException.
        return min + random.nextInt(max - min + 1);
    }

    /**
     * GET of the server address plus path on a background thread. The body goes to success, a
     * failure to error; both run on that thread.
     */
    public static void getRequestStat(String path, final CustomCallback success, final CustomCallback error) {
        // Read now, on the caller's thread, so changing SERVER_URL later does not affect this
        // request.
        final String url = Constants.SERVER_URL + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    String body;
                    // getInputStream throws for an unreachable host or an HTTP error status, which
                    // takes the error path.
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    }
                    // An exception from success also lands in the catch below and reaches error,
                    // so both callbacks can run.
                    success.callback(body);
                } catch (Exception e) {
                    Log.e("DML", "request " + url + " failed", e);
                    try {
                        error.callback(e);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
