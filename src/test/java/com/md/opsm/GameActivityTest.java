package com.md.opsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.md.opsm.activity.GameActivity;
import com.md.opsm.activity.WebViewAcitivty;
import com.md.opsm.activity.WebViewX5Activity;
import com.md.opsm.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameActivityTest {
    /**
     * The key game.1022 answers the config query for game id 1022; startGame rewrites it before
     * each launch.
     */
    private static final Properties DATA = new Properties();
    /**
     * Started once when the class loads; DATA may still change, because the server reads it on
     * every request.
     */
    private static final String SERVER_URL = GameConfigTest.serve(DATA);

    /**
     * Starts the app on the game-server stand-in with a wake-up link, as Android does:
     * OpsApplication from the manifest, then GameActivity.
     */
    private static ActivityController<GameActivity> startGame(String adProportion) {
        // These statics are shared across launches, so each is reset to its fresh-start value
        // before the launch.
        Constants.SERVER_URL = SERVER_URL;
        Constants.IS_APPLICATION_FINISH = false;
        Constants.gameInfoEntity = null;
        OpsApplication.is_advertise_finish = false;
        OpsFrameworkManager.isLoadAd = false;
        DATA.setProperty("game.1022", "{\"ad_proportion\":\"" + adProportion + "\"}");
        // The OpenInstall stub reads channel and data from this Uri's query, so the wake-up log
        // holds channel=launch, data=start.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("opsm://game?channel=launch&data=start"));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, link).setup();
        // Drains tasks posted to the main looper during setup so their effects are in place before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /**
     * Counts this tag's messages that contain text, out of all logged so far in the test.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.contains(text)).count();
    }

    @Test
    public void gameStartsOnceItsConfigHasLoadedAndSetsUpTheAdSdksOncePerProcess() {
        GameActivity activity = startGame("100").get();
        assertEquals("100", Constants.gameInfoEntity.getAd_proportion());
        assertEquals(activity, OpsFrameworkManager.getInstance().getGameActivity());
        assertEquals(1, logs("TTAdSdk", "init appId=" + BuildConfig.TT_APP_ID));
        assertEquals(1, logs("DoNews", "init com.md.opsm"));
        assertEquals(1, logs("OpenInstall", "init"));
        assertTrue(OpsApplication.is_advertise_finish);
        // OpsOpenInstallPlus logs the stub's AppData, whose toString holds channel=launch,
        // data=start.
        assertEquals(1, logs("DML", "channel=launch, data=start"));
        // index 0 (the whole weight on ad 0): the splash's loader and TT's own
        assertEquals(1, logs("TTAdSdk", "loadSplashAd"));
        assertEquals(2, logs("TTAdSdk", "createAdNative GameActivity"));
        assertEquals(1, logs("DoNews", "initActivity GameActivity"));
        assertEquals(1, logs("GDT", "initWith GameActivity"));
        assertEquals(1, logs("AdHub", "initialize GameActivity"));

        // isLoadAd is left set here, unlike in the next test, and the second activity adds no
        // loader and no AdHub call.
        Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logs("TTAdSdk", "createAdNative GameActivity"));
        assertEquals(1, logs("AdHub", "initialize GameActivity"));
    }

    @Test
    public void ttAdLoaderIsMadeForEveryIndexButOneAndTwo() {
        // With all the weight on ad 1, one loader is expected, against two for the index-0 launch
        // above.
        startGame("0,100");
        assertEquals(1, logs("TTAdSdk", "createAdNative GameActivity"));
        for (int index : new int[]{2, 3}) {
            ShadowLog.clear();
            // isLoadAd is reset and the index set directly, so the new activity redoes the ad
            // setup for that index without a new draw.
            OpsFrameworkManager.isLoadAd = false;
            OpsApplication.current_ad_index = index;
            Robolectric.buildActivity(GameActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(index == 2 ? 1 : 2, logs("TTAdSdk", "createAdNative GameActivity"));
        }
    }

    @Test
    public void openWebViewAndOpenWebViewDefaultShowThePage() {
        GameActivity game = startGame("100").get();
        OpsFrameworkManager.getInstance().openWebView("Rules", "https://example.com/rules");
        // getNextStartedActivity removes the intent it returns, so the next call reads the Help
        // page's intent.
        assertPageShown(shadowOf(game).getNextStartedActivity(), WebViewX5Activity.class, "Rules", "https://example.com/rules");
        OpsFrameworkManager.getInstance().openWebViewDefault("Help", "https://example.com/help");
        assertPageShown(shadowOf(game).getNextStartedActivity(), WebViewAcitivty.class, "Help", "https://example.com/help");
    }

    private static void assertPageShown(Intent intent, Class<? extends Activity> screen, String title, String url) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is started with that same intent, so its title and url come from the extras
        // the manager set.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(title, activity.getTitle().toString());
        // The shadow records the last URL passed to loadUrl; no page is fetched.
        assertEquals(url, shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Depth-first search for the first android.webkit.WebView under view, or null when there is
     * none; recursing into ViewGroups finds one wrapped inside another view.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void wakeUpLinksReachOpenInstallUntilTheGameIsDestroyed() {
        ActivityController<GameActivity> game = startGame("100");
        // A second link delivered to the running activity must reach OpenInstall like the launch
        // link.
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("opsm://game?channel=share&data=room7")));
        assertEquals(1, logs("DML", "channel=share, data=room7"));

        // The destroyed activity gets no new intents, so the manager's onNewIntent is called
        // directly; the expected 0 shows destroy ended wake-up handling.
        game.pause().stop().destroy();
        game.get().setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("opsm://game?channel=late&data=x")));
        OpsFrameworkManager.getInstance().onNewIntent();
        assertEquals(0, logs("DML", "channel=late"));
    }
}
