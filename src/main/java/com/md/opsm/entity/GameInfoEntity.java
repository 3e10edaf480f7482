/*
 * Holds the game's server-side config, here only the ad weighting string, and loads it over HTTP
 * into the shared Constants slot. The request runs on Util's background thread, so the callback
 * fires there, after Constants.gameInfoEntity is set.
 */
package com.md.opsm.entity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.opsm.BuildConfig;
import com.md.opsm.util.Constants;
import com.md.opsm.util.CustomCallback;
import com.md.opsm.util.Util;

public class GameInfoEntity {
    //各广告的随机概率，逗号分隔
    private String ad_proportion;

    public String getAd_proportion() {
        return ad_proportion;
    }

    public void setAd_proportion(String ad_proportion) {
        this.ad_proportion = ad_proportion;
    }

    /**
     * fastjson writes the ad_proportion getter, giving for example {"ad_proportion":"0,0,100"}.
     */
    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * Fetches this game's config from the game server into Constants.gameInfoEntity, then calls
     * callback. A non-zero code or a failed request leaves it unloaded and the callback uncalled.
     */
    public static void init(final CustomCallback callback) {
        Util.getRequestStat("/game/info/query.do?gameid=" + BuildConfig.GAME_ID, new CustomCallback() {
            @Override
            public void callback(Object object) throws Exception {
                // object is the response body; a body that is not JSON throws here, and Util then
                // passes the exception to the error callback.
                JSONObject obj = JSONObject.parseObject(object.toString());
                if (obj.getIntValue("code") != 0) {
                    Log.e("DML", "==game info==" + object);
                    return;
                }
                // Set before the callback so whatever the callback triggers already sees the
                // config.
                Constants.gameInfoEntity = obj.getJSONObject("data").toJavaObject(GameInfoEntity.class);
                callback.callback(object);
            }
        }, new CustomCallback() {
            @Override
            public void callback(Object object) throws Exception {
                Log.e("DML", "==error==game info==" + object);
            }
        });
    }
}
