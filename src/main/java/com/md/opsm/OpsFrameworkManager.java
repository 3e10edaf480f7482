/*
 * Connects a game Activity to the startup state prepared by OpsApplication. init blocks until the
 * application has finished choosing an ad index, stores the Activity, starts ad components once
 * per process and initializes install attribution from the Activity's intent. A main-thread
 * Handler re-posts itself every 500 ms until the ad SDKs report ready, and then initializes the
 * network selected by current_ad_index. onNewIntent, onDestroy and the web-view launchers all rely
 * on the Activity stored by init.
 */
package com.md.opsm;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.md.mergefish.ad.TTAdManagerAction;
import com.md.mergefish.ad.TTAdSplashExpress;
import com.md.mergefish.adhub.AdhubAdManagerAction;
import com.md.mergefish.donews.DoNewsAdManagerAction;
import com.md.mergefish.gdt.GDTAdManagerAction;
import com.md.opsm.activity.WebViewAcitivty;
import com.md.opsm.activity.WebViewX5Activity;
import com.md.opsm.plus.OpsOpenInstallPlus;
import com.md.opsm.util.Constants;

public class OpsFrameworkManager {
    private static OpsFrameworkManager manager;
    public static boolean isLoadAd;
    /**
     * Lazily created with no synchronization, so the first call is expected to come from a single
     * thread.
     */
    public static OpsFrameworkManager getInstance(){
        if(manager==null){
            manager = new OpsFrameworkManager();
        }
        return manager;
    }
    private Activity gameActivity = null;
    public void init(Activity activity){
        try {
            // Blocks the calling thread in 500 ms steps until OpsApplication's configuration chain
            // sets the flag. An interruption ends the wait early.
            while (!Constants.IS_APPLICATION_FINISH){
                //delay 0.5秒
                Thread.sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.gameActivity = activity;
        //activity初始化
        this.initActivity();
        //初始化plus
        this.initPlus();
    }
    private void initActivity(){
        // isLoadAd is static, so ad components start once per process even if init runs again for
        // a new Activity.
        if(!isLoadAd){
            mHandler.sendEmptyMessage(0);
            isLoadAd = true;
        }
    }

    public Activity getGameActivity() {
        return gameActivity;
    }


    public void onNewIntent(){
        // gameActivity is set only in init, so this and the methods below must not run before it.
        OpsOpenInstallPlus.getInstance().wakeUp(gameActivity.getIntent());
    }
    public void onDestroy(){
        OpsOpenInstallPlus.getInstance().destroy();
    }
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            //等待广告加载完成
            if(!OpsApplication.is_advertise_finish){
                // Re-posts after 500 ms and returns without initializing anything. what is set to
                // 1, but handleMessage does not check it.
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                Log.e("DML","===handleMessage===");
                mHandler.sendMessageDelayed(msg, 500);
                return false;
            }
            Log.e("DML","======广告====initActivity=========="+OpsApplication.current_ad_index);
            TTAdSplashExpress.init(gameActivity);
            // Index 0, or any value other than 1 and 2, initializes TTAdManagerAction. Indices 1
            // and 2 get only the splash setup.
            if(OpsApplication.current_ad_index==0){
                TTAdManagerAction.init(gameActivity);
            }else if(OpsApplication.current_ad_index!=1&&OpsApplication.current_ad_index!=2){
                TTAdManagerAction.init(gameActivity);
            }
            // With the default sametime_max_ad_index of 2, the three other networks are also
            // initialized whatever the chosen index.
            if(OpsApplication.sametime_max_ad_index>1){
                DoNewsAdManagerAction.init(gameActivity);
                GDTAdManagerAction.init(gameActivity);
                AdhubAdManagerAction.init(gameActivity);
            }
            return false;
        }
    });
    private void initPlus(){
        OpsOpenInstallPlus.getInstance().init(this.gameActivity.getIntent());
    }

    /**
     * 打开x5webview
     * @param title
     * @param url
     */
    public void openWebView(String title,String url){
        // The title and url extras are the keys the launched Activity is given. openWebViewDefault
        // uses the same keys for the non-X5 Activity.
        Intent intent = new Intent(gameActivity, WebViewX5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        gameActivity.startActivity(intent);
    }

    /**
     * 默认
     * @param title
     * @param url
     */
    public void openWebViewDefault(String title,String url){
        Intent intent = new Intent(gameActivity, WebViewAcitivty.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        gameActivity.startActivity(intent);
    }
}
