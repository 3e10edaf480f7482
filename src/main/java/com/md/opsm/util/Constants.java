/*
 * Process-wide mutable settings shared by the app's setup, the request thread and the game
 * activity.
 */
package com.md.opsm.util;

import com.md.opsm.entity.GameInfoEntity;

public class Constants {
    //游戏服务器地址（默认为本机的游戏服务器替身）
    public static String SERVER_URL = "http://localhost:8090";
    //基础数据加载完成，请求线程写入，OpsFrameworkManager.init 在主线程等待
    public static volatile boolean IS_APPLICATION_FINISH;
    //游戏配置
    public static GameInfoEntity gameInfoEntity;
}
