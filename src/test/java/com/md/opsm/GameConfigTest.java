package com.md.opsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.md.opsm.util.Constants;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameConfigTest {
    private static final Properties DATA = new Properties();
    /**
     * Started once when the class loads; GameActivityTest starts its own through serve.
     */
    private static final String SERVER_URL = serve(DATA);
    //nothing listens there
    private static final String NO_SERVER = "http://localhost:1";
    /**
     * Six hours in milliseconds, 6 × 3600 × 1000; the tests put last_time just inside this age and
     * exactly at it.
     */
    private static final long SIX_HOURS = 21600000L;

    /** Starts a game-server stand-in on a free port over data; returns its address. */
    static String serve(Properties data) {
        try {
            // Port 0 lets the system pick a free port, which the bound address then reports.
            return "http://localhost:" + GameServer.start(0, data).getAddress().getPort();
        } catch (IOException e) {
            // Unchecked so serve can run in a static field initializer.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts OpsApplication over the given cache and saved login, as a new process would (Robolectric
     * creates it first with no server to reach), and waits until it has finished loading.
     */
    private static SharedPreferences start(String serverUrl, String lastTime, String gameEntity, String uid)
            throws InterruptedException {
        // Must come before getApplication, since under LazyApplication that call is what first
        // creates the application.
        Constants.SERVER_URL = NO_SERVER;
        OpsApplication app = (OpsApplication) RuntimeEnvironment.getApplication();
        SharedPreferences cache = app.getSharedPreferences("merge_entity", Context.MODE_PRIVATE);
        // commit writes synchronously, so onCreate below reads these values; a null lastTime or
        // gameEntity leaves the key absent, as putString with null removes it.
        cache.edit().clear().putString("last_time", lastTime).putString("game_entity", gameEntity).commit();
        // The JSON loadLoginEntity parses, such as {"uid":"7"}, or no entry when uid is null.
        app.getSharedPreferences("merge_login", Context.MODE_PRIVATE).edit().clear()
                .putString("login_entity", uid == null ? null : "{\"uid\":\"" + uid + "\"}").commit();
        Constants.SERVER_URL = serverUrl;
        Constants.IS_APPLICATION_FINISH = false;
        Constants.gameInfoEntity = null;
        // -1 means no index chosen, so a test can tell when onCreate chose none.
        OpsApplication.current_ad_index = -1;
        app.onCreate();
        // Polls up to 200 times 50 ms, about 10 s, for the request thread to set the flag; the
        // assert fails if it never did.
        for (int i = 0; i < 200 && !Constants.IS_APPLICATION_FINISH; i++) {
            Thread.sleep(50);
        }
        assertTrue(Constants.IS_APPLICATION_FINISH);
        return cache;
    }

    private static String config(String adProportion) {
        return "{\"ad_proportion\":\"" + adProportion + "\"}";
    }

    @Test
    public void withNoCacheTheConfigIsFetchedAndCached() throws Exception {
        DATA.setProperty("game.1022", config("0,0,100"));
        // Taken before start, so a last_time written during the load is at least this.
        long before = new Date().getTime();
        SharedPreferences cache = start(SERVER_URL, null, null, null);
        assertEquals("0,0,100", Constants.gameInfoEntity.getAd_proportion());
        assertEquals(config("0,0,100"), cache.getString("game_entity", null));
        assertTrue(Long.parseLong(cache.getString("last_time", "0")) >= before);
        // no saved login: the weighted draw, all of whose weight is on ad 2
        assertEquals(2, OpsApplication.current_ad_index);
    }

    @Test
    public void aFreshCacheIsUsedWithoutARequest() throws Exception {
        // One minute short of six hours old, so still fresh; NO_SERVER shows no request is needed.
        String now = String.valueOf(new Date().getTime() - SIX_HOURS + 60000);
        start(NO_SERVER, now, config("0,100"), null);
        assertEquals(1, OpsApplication.current_ad_index);
        // no ad_proportion: index 0
        start(NO_SERVER, now, "{}", null);
        assertEquals(0, OpsApplication.current_ad_index);
    }

    @Test
    public void aStaleCacheIsFetchedAgain() throws Exception {
        DATA.setProperty("game.1022", config("0,0,100"));
        // Exactly six hours old counts as stale: the config is fetched again and the cache
        // overwritten.
        String sixHoursAgo = String.valueOf(new Date().getTime() - SIX_HOURS);
        SharedPreferences cache = start(SERVER_URL, sixHoursAgo, config("0,100"), null);
        assertEquals(config("0,0,100"), cache.getString("game_entity", null));
        assertEquals(2, OpsApplication.current_ad_index);
    }

    @Test
    public void aLastTimeThatIsNoNumberReloadsWithoutCachingOrChoosing() throws Exception {
        DATA.setProperty("game.1022", config("0,0,100"));
        SharedPreferences cache = start(SERVER_URL, "yesterday", config("0,100"), null);
        assertEquals("0,0,100", Constants.gameInfoEntity.getAd_proportion());
        assertEquals("yesterday", cache.getString("last_time", null));
        // -1 is the value start set, so no ad index was chosen on this path.
        assertEquals(-1, OpsApplication.current_ad_index);
    }

    @Test
    public void aSavedLoginChoosesByTheUsersAdList() throws Exception {
        String now = String.valueOf(new Date().getTime());
        // Served as user_adv_list; user.7's three zeros mean ad 0 was used every time, and
        // user.8's list is empty.
        DATA.setProperty("user.7", "0,0,0");
        DATA.setProperty("user.8", "");
        // ad 0 is used 100% against a weight of 50: ad 1 (30 behind) is furthest behind
        start(SERVER_URL, now, config("50,30,20"), "7");
        assertEquals(1, OpsApplication.current_ad_index);
        // an empty list falls back to the draw
        start(SERVER_URL, now, config("0,0,100"), "8");
        assertEquals(2, OpsApplication.current_ad_index);
        // a user the server doesn't know (non-zero code), or no server: 0
        start(SERVER_URL, now, config("0,0,100"), "9");
        assertEquals(0, OpsApplication.current_ad_index);
        // User 7 again, but with no server the list cannot be fetched, and the result is 0 rather
        // than the draw's 2.
        start(NO_SERVER, now, config("0,0,100"), "7");
        assertEquals(0, OpsApplication.current_ad_index);
    }
}
