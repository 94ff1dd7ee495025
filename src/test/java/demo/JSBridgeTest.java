/*
 * Robolectric tests that call JSBridge's static entry points as the game's JS would and check the
 * replies. The tests read each reply back as the last log line under ExportJavaFunction.TAG.
 * Full-screen ads are found as the latest AlertDialog and closed with its positive button. Banner
 * and feed ads are found as views tagged with their names in the activity's window. Each test
 * starts a fresh GameMainActivity, which registers itself with JSBridge and shows the splash.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.ec.union.ecu.pub.ECUnionSDK;

import game_ks.GameMainActivity;

import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private Activity activity;

    @Before public void start() {
        // These flags are static, so a value left by an earlier test would change which ads are
        // expected to be blocked.
        GameMainActivity.interstitialVisibility = GameMainActivity.rewardVideoVisibility = GameMainActivity.fullVideoVisibility = false;
        activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
    }

    /** The last reply that JS got. */
    private static String reply() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(ExportJavaFunction.TAG);
        // Null when no reply has been logged yet.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    private static void assertReply(String fnName, String value) {
        assertEquals("CallBackToJS JSBridge." + fnName + " {\"value\":\"" + value + "\"}", reply());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog ad() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String adText() {
        return shadowOf(ad()).getMessage().toString();
    }

    private static void close() {
        ad().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the close callbacks clear the visibility flag and send any reply.
        idle();
    }

    private View adView(String word) {
        return activity.getWindow().getDecorView().findViewWithTag(word);
    }

    @Test public void startShowsSplash() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals("Loading 0%", MainActivity.mSplashDialog.text.getText().toString());
    }

    @Test public void splashFromJs() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        JSBridge.setTips(new JSONArray("[\"A\",\"B\"]"));
        // 45.9 is expected to arrive as 45; with two tips, 45 * 2 / 100 = 0 picks A.
        JSBridge.loading(45.9);
        // The updates are read only after idling, so they are expected to run on the main looper.
        idle();
        assertEquals("A 45%", splash.text.getText().toString());
        JSBridge.loading(80);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#000000");
        JSBridge.showTextInfo(false);
        idle();
        // 80 * 2 / 100 = 1 picks B.
        assertEquals("B 80%", splash.text.getText().toString());
        assertEquals(0xFFFF0000, splash.text.getCurrentTextColor());
        assertEquals(0xFF000000, ((ColorDrawable) splash.background.getBackground()).getColor());
        assertEquals(View.GONE, splash.text.getVisibility());
        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test public void banner() {
        JSBridge.fetchBannerAd("{\"isShow\":true}");
        assertNotNull(adView("Banner"));
        assertReply("fetchBannerAD", "true");
        JSBridge.fetchBannerAd("{\"isShow\":false}");
        assertNull(adView("Banner"));
        JSBridge.fetchBannerAd("{}");
        // A request without isShow is expected to be answered on onEvent with "root null".
        assertReply("onEvent", "root null");
    }

    @Test public void interstitial() {
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        // Without sceneName, no interstitial is expected to appear.
        assertNull(ad());
        JSBridge.fetchInterstitialAd("{\"index\":1,\"sceneName\":\"s\"}");
        AlertDialog ad = ad();
        assertEquals("Interstitial 1", adText());
        assertTrue(GameMainActivity.interstitialVisibility);
        JSBridge.fetchInterstitialAd("{\"index\":1,\"sceneName\":\"s\"}");
        // A second request while the first ad is shown is expected to open no new dialog.
        assertSame(ad, ad());
        close();
        assertFalse(GameMainActivity.interstitialVisibility);
    }

    @Test public void feed() {
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":300}");
        // The index param is expected to become the feed view's layout height.
        assertEquals(300, adView("Feed").getLayoutParams().height);
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":300}");
        assertNull(adView("Feed"));
    }

    @Test public void rewardVideo() {
        JSBridge.fetchRewardVideoAd();
        assertTrue(GameMainActivity.rewardVideoVisibility);
        // The reward reply comes only from the close callback, so nothing is sent while the video
        // is up.
        assertNull(reply());
        close();
        assertReply("fetchRewardVideoAD", "true");
        assertFalse(GameMainActivity.rewardVideoVisibility);
    }

    @Test public void fullVideoBlocksOtherAds() {
        JSBridge.fetchFullVideoAd();
        AlertDialog ad = ad();
        assertEquals("Full video", adText());
        assertTrue(GameMainActivity.fullVideoVisibility);
        JSBridge.fetchInterstitialAd("{\"index\":1,\"sceneName\":\"s\"}");
        JSBridge.fetchRewardVideoAd();
        JSBridge.isFirstIntoGame();
        assertSame(ad, ad());
        // While a full video is up, other ads and isFirstIntoGame are expected to be dropped with
        // no reply.
        assertNull(reply());
        close();
        assertFalse(GameMainActivity.fullVideoVisibility);
    }

    @Test public void firstIntoGame() {
        JSBridge.isFirstIntoGame();
        assertReply("isFirstIntoGame", "true");
    }

    @Test public void event() {
        JSBridge.onEventHandle("{\"eventID\":\"level_1\"}");
        assertEquals("onEvent level_1", ShadowLog.getLogsForTag(ECUnionSDK.TAG).get(0).msg);
        assertReply("onEventHandle", "eventSuccess");
        JSBridge.onEventHandle("{}");
        // A missing eventID gets the same "root null" reply as the banner.
        assertReply("onEventHandle", "root null");
    }

    @Test public void leisure() {
        JSBridge.jumpLeisure("{}");
        // Without moregame set to "1", nothing reaches the ad SDK.
        assertTrue(ShadowLog.getLogsForTag(ECUnionSDK.TAG).isEmpty());
        JSBridge.jumpLeisure("{\"moregame\":\"1\"}");
        assertEquals("jumpLeisure", ShadowLog.getLogsForTag(ECUnionSDK.TAG).get(0).msg);
    }

    @Test public void oppoChannel() {
        JSBridge.checkOppoChannel("");
        assertReply("checkOppoChannel", "false");
        // The channel check reads the package name of JSBridge.mMainActivity, so a bare Activity
        // that overrides only getPackageName is enough to flip the answer.
        JSBridge.mMainActivity = new Activity() {
            @Override public String getPackageName() {
                return "com.game.nearme.gamecenter";
            }
        };
        JSBridge.checkOppoChannel("");
        assertReply("checkOppoChannel", "true");
    }

    @Test public void privacy() {
        JSBridge.openPrivacy();
        assertEquals("This game collects no personal data. Ads may use the device's advertising ID.", adText());
        JSBridge.showPrivacyIcon();
        assertReply("showPrivacyIcon", "true");
    }

    @Test public void customData() throws Exception {
        JSBridge.requestCustomData();
        // The reply is the SwitchBean list as JSON with its quotes escaped, since it sits inside
        // the quoted value.
        assertReply("requestCustomData", "[{\\\"eventId\\\":\\\"Cumulativetime_cp\\\",\\\"eventSwitch\\\":true,\\\"eventValue\\\":\\\"60\\\"}]");
        // Polls for up to 100 × 20 ms = 2 s, idling the looper each time, until a scheduled task
        // shows an interstitial.
        for (int i = 0; i < 100 && !GameMainActivity.interstitialVisibility; i++) {
            Thread.sleep(20);
            idle();
        }
        // Stopping the executor keeps its tasks from firing during later tests.
        JSBridge.scheduled.shutdownNow();
        assertEquals("Interstitial 2", adText());
    }

    @Test public void signature() {
        // Plants one certificate on the package info so getFor has a signature to hash; the
        // expected reply is its SHA-1 digest in colon-separated hex.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[] {new Signature("0102")};
        JSBridge.getFor("");
        idle();
        assertEquals("CallBackToJS JSBridge.getFor 0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D", reply());
    }

    @Test public void vibrate() {
        JSBridge.getVibrate();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A single 20 ms vibration is expected.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }
}
