/*
 * Drives app-wide startup by initializing advertising, one-tap login, install attribution, WeChat
 * login and the X5 web engine, then choosing which ad network the rest of the app should use.
 * initSystem loads the game configuration, either fresh via GameInfoEntity.init or from the
 * "merge_entity" preferences if it is under six hours old, and then hands off to initAdvertise.
 * initAdvertise sets current_ad_index from a weighted random draw or from the user's own ad
 * history fetched from the server. The static fields and Constants.IS_APPLICATION_FINISH are the
 * shared state that OpsFrameworkManager polls before it starts ad components for an Activity.
 */
package com.md.opsm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobads.AdView;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.donews.b.start.DoNewsAdManagerHolder;
import com.fm.openinstall.OpenInstall;
import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.md.mergefish.ad.TTAdManagerHolder;
import com.md.mergefish.baidu.BaiduAdManagerAction;
import com.md.mergefish.wxapi.WxSDKLogin;
import com.md.opsm.controller.OpsManagerController;
import com.md.opsm.entity.GameInfoEntity;
import com.md.opsm.entity.LoginEntity;
import com.md.opsm.util.Constants;
import com.md.opsm.util.CustomCallback;
import com.md.opsm.util.Util;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Date;

/**
 * The public statics are process-wide state read by OpsFrameworkManager: current_ad_index picks
 * the ad network, and is_advertise_finish becomes true only once the posted SDK-init message has
 * run.
 */
public class OpsApplication extends Application {
    //广告总数量
    public static int sametime_max_ad_index = 2;
    //当前主要取第几个
    public static int current_ad_index;
    //实际当前广告数量
    public static int current_sametime_max_ad_index;
    //广告所有事情已经加载完成
    public static boolean is_advertise_finish;
    /**
     * initAdvSDK only posts a message, so the ad SDKs are actually initialized on a later
     * main-loop pass, after initSystem and every other call below have returned.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DML","==OpsApplication.initSystem1==");
        /**
         * 初始化广告
         */
        initAdvSDK();
        /**
         * 初始化系统相关
         */
        initSystem();
        Util.debug("init","OpsApplication11");
        //设置是否输出debug信息，发布release版本时请关闭
        OneKeyLoginManager.getInstance().setDebug(true);
        //初始化
        initShanyanSDK(getApplicationContext());
        //注册
        initOpenInstallSDK(getApplicationContext());
        //注册
        initWxLoginSDK(getApplicationContext());
        //初始化
        initX5WebView(getApplicationContext());
        Util.debug("init","OpsApplication12");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so classes from secondary dex files can be loaded
        // before any other application code touches them.
        MultiDex.install(this);
    }
    //初始化所有广告组件
    public void initAdvSDK(){
        // mHandler is a field initializer, so it already exists when onCreate calls this, and it
        // is bound to the main thread's Looper.
        mHandler.sendEmptyMessage(0);
    }
    //懂你广告
    private void initDoNews(Context context){
        Util.debug("init","OpsApplication_donews");
        DoNewsAdManagerHolder.init(context,false);
    }
    /**
     * 百度
     */
    private void initBaiduAdv(Context context){
        // Catches Throwable, not just Exception, so a missing native library or class in the
        // identifier SDK cannot abort startup.
        try {
            //百度获取oaid
            JLibrary.InitEntry(this);
            Log.e("mdidsdk","初始化"+MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean support, IdSupplier supplier) {
                    if(supplier != null){
                        Log.e("oaid", "oaid=" + supplier.getOAID());
                    }
                }
            }));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // From Android P a WebView data directory cannot be shared between processes, so every
        // process other than the one with that exact name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!"com.md.mergefish".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //百度广告
        AdView.setAppSid(context, BaiduAdManagerAction.APPID);
    }

    /**
     * Finds the current process by matching its pid against the running processes, and returns
     * null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 遍历正在运行的进程，找到当前进程的进程名
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 初始化Ad-Hub
     */
    private void initAdHubAdv(Context context){
        Log.e("DML","===initAdHubAdv===1==");
        Util.debug("init","OpsApplication_hub");
        Log.e("DML","===initAdHubAdv===2==");
    }

    /**
     * 先随机当前使用的几个广告
     */
    private void randomSametimeAdIndex(){
        current_sametime_max_ad_index = Util.getRandom(0, sametime_max_ad_index - 1);
        //随机结果被固定值覆盖
        current_sametime_max_ad_index = 2;
        Log.d("DML","=====this.current_sametime_max_ad_index==="+current_sametime_max_ad_index);
    }

    /**
     * 初始化基础数据
     */
    private void initSystem(){
        // Three cases refetch the configuration through updateEntity: no saved timestamp, a
        // timestamp at least six hours old, or a missing saved entity. All paths end by setting
        // Constants.IS_APPLICATION_FINISH, which OpsFrameworkManager.init waits on.
        try{
            randomSametimeAdIndex();
            SharedPreferences preferences = getSharedPreferences("merge_entity", Context.MODE_PRIVATE);
            String entity_last_time = preferences.getString("last_time", null);
            // A first run has no "last_time" entry, so the configuration must be fetched before
            // any ad index can be chosen.
            if (entity_last_time == null) {
                updateEntity(preferences, new CustomCallback() {
                    @Override
                    public void callback(Object object) throws Exception {
                        initAdvertise(new CustomCallback() {
                            @Override
                            public void callback(Object object) throws Exception {
                                Constants.IS_APPLICATION_FINISH = true;
                                Util.debug("init","IS_APPLICATION_FINISH 1");
                            }
                        });
                    }
                });
            } else {
                //查询上次时间到现在有多少时间（以6小时为单位）
                long six_hour_periods = (new Date().getTime() - Long.parseLong(entity_last_time)) / 21600000L;
                //大于6小时就重载
                if (six_hour_periods >= 1) {
                    updateEntity(preferences, new CustomCallback() {
                        @Override
                        public void callback(Object object) throws Exception {
                            initAdvertise(new CustomCallback() {
                                @Override
                                public void callback(Object object) throws Exception {
                                    Constants.IS_APPLICATION_FINISH = true;
                                    Util.debug("init","IS_APPLICATION_FINISH 2");
                                }
                            });
                        }
                    });
                } else {
                    // The timestamp is recent, but the entity itself can still be absent, which
                    // forces a refetch.
                    String data = preferences.getString("game_entity", null);
                    if (data == null) {
                        updateEntity(preferences, new CustomCallback() {
                            @Override
                            public void callback(Object object) throws Exception {
                                initAdvertise(new CustomCallback() {
                                    @Override
                                    public void callback(Object object) throws Exception {
                                        Constants.IS_APPLICATION_FINISH = true;
                                        Util.debug("init","IS_APPLICATION_FINISH 3");
                                    }
                                });
                            }
                        });
                    } else {
                        // Restores the configuration from its saved JSON without a network call,
                        // and then selects the ad index from it.
                        Constants.gameInfoEntity = JSONObject.parseObject(data).toJavaObject(GameInfoEntity.class);
                        initAdvertise(new CustomCallback() {
                            @Override
                            public void callback(Object object) throws Exception {
                                Constants.IS_APPLICATION_FINISH = true;
                                Util.debug("init","IS_APPLICATION_FINISH 4");
                            }
                        });
                    }
                }
            }
        }catch (Exception e){
            // A malformed timestamp or bad JSON lands here. This path refetches the configuration
            // but skips initAdvertise, so current_ad_index keeps its previous value, which is 0 on
            // a fresh process.
            e.printStackTrace();
            Log.e("DML", "gameEntity exception. ", e);
            GameInfoEntity.init(new CustomCallback() {
                @Override
                public void callback(Object object) throws Exception {
                    Constants.IS_APPLICATION_FINISH = true;
                    Util.debug("init","IS_APPLICATION_FINISH 5");
                }
            });
        }
    }
    //按广告概率随机取广告index，未命中时默认为1
    private int getRandomAdvIndex(){
        // Each comma-separated weight claims a half-open slice of 1..100. For "50,30,20" the
        // slices are [1,51), [51,81) and [81,101), so a draw of 60 selects index 1. If the weights
        // sum to less than the draw, for example "50,30" with a draw of 90, no slice matches and
        // default_index 1 is returned.
        int default_index = 1;
        int adv_count = 1;
        //所有广告的随机概率
        String ad_proportion = Constants.gameInfoEntity.getAd_proportion();
        String[] data = ad_proportion.split(",");
        //随机到的值
        int random = Util.getRandom(adv_count,100);
        //第几个广告
        int index = default_index;
        for(int i=0;i<data.length;i++){
            // A non-numeric weight throws NumberFormatException, which propagates to the caller.
            int proportion = Integer.parseInt(data[i]);
            if(adv_count<=random&&random<adv_count+proportion){
                index = i;
                break;
            }
            adv_count += proportion;
        }
        Log.e("DML","====current_ad_index==="+index+"    random:"+random);
        return index;
    }
    //根据用户查询 获取广告index值
    private void initAdvertise(CustomCallback callback){
        // Every branch ends by invoking callback with "1": immediately when there is no login or
        // no configuration, otherwise from the success or error handler of the server query.
        LoginEntity loginEntity = OpsManagerController.loadLoginEntity(getApplicationContext());
        Log.e("DML","====entity==="+loginEntity);
        if(loginEntity==null){
            // With no login, a random weighted pick is made if weights exist. Otherwise the index
            // falls back to 0.
            if(Constants.gameInfoEntity!=null&&Constants.gameInfoEntity.getAd_proportion()!=null){
                current_ad_index = getRandomAdvIndex();
            }else{
                setDefaultIndex();
            }
            Util.debug("initAdvertise","entity == null 1");
            Util.debug("initAdvertise","entity == null 2");
            try {
                callback.callback("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            if(Constants.gameInfoEntity ==null){
                Util.debug("initAdvertise","Constants.gameInfoEntity == null 1 ");
                setDefaultIndex();
                Util.debug("initAdvertise","Constants.gameInfoEntity == null 2 ");
                Util.debug("initAdvertise","Constants.gameInfoEntity == null 3 ");
                try {
                    callback.callback("1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                Log.e("DML","=2="+Constants.gameInfoEntity.getAd_proportion());
                Util.debug("initAdvertise","Constants.gameInfoEntity != null 1");
                // Asks the server which ads this user has already consumed, so the next pick can
                // steer usage toward the configured proportions.
                Util.getRequestStat("/user/advertise/query.do?userid="+loginEntity.getUid(), new CustomCallback() {
                    @Override
                    public void callback(Object object) throws Exception {
                        Log.e("DML","====/user/advertise/query.do==="+object);
                        Util.debug("initAdvertise","Constants.gameInfoEntity != null 2 "+object);
                        try{
                            JSONObject obj = JSONObject.parseObject(object.toString());
                            int code = obj.getIntValue("code");
                            if(code==0){
                                String ad_proportion = Constants.gameInfoEntity.getAd_proportion();
                                String[] datacount = ad_proportion.split(",");
                                //所有广告的用户用总用量
                                String data = obj.getJSONObject("data").getString("user_adv_list");
                                String [] array = data.split(",");
                                Log.e("DML","====user_adv_list==="+array.length+"    "+datacount.length);
                                // Splitting an empty user_adv_list yields a single empty string,
                                // which means there is no history and a random weighted pick is
                                // used instead.
                                if("".equals(array[0])){
                                    current_ad_index = getRandomAdvIndex();
                                }else{
                                    //获取所用广告的使用率
                                    int [] rate = getAdvRates(array,datacount.length);
                                    //根据使用率 和 用户已经使用的量 算出需要使用第几个广告
                                    current_ad_index = getProportionIndex(rate,datacount);
                                }
                            }else{
                                setDefaultIndex();
                            }
                        }catch (Exception e){
                            setDefaultIndex();
                            e.printStackTrace();
                        }
                        Util.debug("initAdvertise","Constants.gameInfoEntity != null 3 "+current_ad_index);
                        Util.debug("initAdvertise","Constants.gameInfoEntity != null 4 ");
                        callback.callback("1");
                    }
                }, new CustomCallback() {
                    @Override
                    public void callback(Object object) throws Exception {
                        // A failed request also falls back to index 0 and still completes the
                        // chain by invoking callback.
                        setDefaultIndex();
                        Log.e("DML","==error==/user/advertise/query.do==="+object);
                        Util.debug("initAdvertise","error 1 ");
                        Util.debug("initAdvertise","error 2 ");
                        callback.callback("1");
                    }
                });
            }
        }
        Util.debug("initAdvertise","Constants.gameInfoEntity over ");
    }
    /**
     * Runs the ad-network SDK initializations on the main thread after onCreate has finished. The
     * message contents are ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Util.debug("init","OpsApplication_initSdk start");
            //初始化穿山甲 融合广告 -- 基础广告
            initTTAdv(getApplicationContext());
            //懂你
            initDoNews(getApplicationContext());
            //广点通
            initGDTAdv(getApplicationContext());
            //初始化Ad-Hub
            initAdHubAdv(getApplicationContext());
            Util.debug("init","OpsApplication_initSdk over");
            // OpsFrameworkManager keeps re-posting its own handler message until this flag is set,
            // so this line must stay last.
            is_advertise_finish = true;
            return true;
        }
    });
    private void setDefaultIndex(){
        current_ad_index = 0;
    }
    /**
     * Turns a list of used ad indices into integer percentages per ad. For ["0","0","1","2"] with
     * len 3 the counts are [2,1,1] out of 4, giving [50,25,25]. Indices at or above len are
     * ignored, and a negative index throws ArrayIndexOutOfBoundsException, which the caller's
     * catch turns into index 0.
     */
    private int[] getAdvRates(String [] array,int len){
        int [] data = new int[len];
        int [] rate = new int[len];
        for(int i=0;i<array.length;i++){
            int index = Integer.parseInt(array[i]);
            if(index<len){
                data[index]++;
            }
        }
        int count = 0;
        for(int i=0;i<data.length;i++){
            count += data[i];
        }
        for(int i=0;i<data.length;i++){
            // If every entry was ignored, count is 0 and the float division gives NaN, which the
            // int cast turns into 0, so every rate becomes 0.
            rate[i] = (int)((data[i] * 1f / count) * 100);
        }
        return rate;
    }
    //获取使用广告的index值 使用率
    private int getProportionIndex(int [] rate,String [] array){
        // Picks the ad whose configured share most exceeds its actual share. For weights
        // "50,30,20" and rates [50,25,25] the gaps are [0,5,-5], so index 1 is returned.
        int [] data = new int[array.length];
        for(int i=0;i<array.length;i++){
            //计算应该要达到的用量
            data[i] = Integer.parseInt(array[i])-(i<rate.length?rate[i]:0);
        }
        int index = 0;
        int maxValue = 0;
        // maxValue starts at 0 and the comparison is strict, so ties keep the earliest index, and
        // if no gap is positive the result is 0.
        for(int i=0;i<data.length;i++){
            if(maxValue<data[i]){
                maxValue = data[i];
                index = i;
            }
        }
        Log.e("DML","===maxValue=="+maxValue+"=====index:"+index);
        return index;
    }
    /**
     * Records the fetch time only after GameInfoEntity.init reports completion, then forwards that
     * result to callback. Constants.gameInfoEntity must be non-null at that point because it is
     * serialized unconditionally.
     */
    public void updateEntity(SharedPreferences sp, CustomCallback callback) {
        GameInfoEntity.init(new CustomCallback() {
            @Override
            public void callback(Object object) throws Exception {
                Date date = new Date();
                SharedPreferences.Editor editor = sp.edit();
                // Stored as a decimal millisecond string, because initSystem reads it back with
                // Long.parseLong.
                editor.putString("last_time", date.getTime() + "");
                editor.putString("game_entity", Constants.gameInfoEntity.toJSONString());
                editor.apply();
                callback.callback(object);
            }
        });
    }
    /**
     * 微信登录激活
     */
    private void initWxLoginSDK(Context context){
        WxSDKLogin.initWx(this);
    }
    private void initOpenInstallSDK(Context context){
        // Install attribution is initialized only in the main process, not in any secondary
        // process that also runs onCreate.
        if (OpenInstall.isMainProcess(context)) {
            OpenInstall.init(context);
        }
    }
    /**
     * 穿山甲初始化
     */
    private void initTTAdv(Context context){
        Util.debug("init","OpsApplication_csj1");
        TTAdManagerHolder.init(context);
        Util.debug("init","OpsApplication_csj2");
    }
    /**
     * 八贝初始化
     */
    private void initHyAdv(Context context){
        Util.debug("init","OpsApplication_hy1");
        HyAdXOpenSdk.getInstance().init(this,"1");//参数为APP在系统中的唯一ID
        Util.debug("init","OpsApplication_hy2");
    }
    /**
     * 广点通初始化
     */
    private void initGDTAdv(Context context){
        Util.debug("init","OpsApplication_gdt");
    }
    /**
     * 闪验
     */
    private void initShanyanSDK(Context context){
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.d("DML","初始化： code=="+code+"   result=="+result);
            }
        });
    }
    /**
     * 腾讯X5Webview
     */
    private void initX5WebView(Context context){
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            // The flag reports whether the X5 core loaded. When it is false, web pages fall back
            // to the system WebView.
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调  为true表示x5内核加载成功
                // 否则表示x5内核加载失败 会自动切换到系统内核

                Log.d("DML"," onViewInitFinished is "+isX5Core);

            }

            @Override
            public void onCoreInitFinished() {
            }

        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
