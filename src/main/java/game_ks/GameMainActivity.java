package game_ks;

import android.app.Activity;

import com.ec.union.ecu.pub.ECUnionSDK;

import demo.JSBridge;
import demo.MainActivity;

/**
 * The launcher. Its static ad methods are called from JS and timer threads, so each runs on the UI
 * thread through the ad SDK; the flags are true exactly while that ad is shown.
 */
public class GameMainActivity extends MainActivity {
    public static boolean interstitialVisibility;
    public static boolean rewardVideoVisibility;
    public static boolean fullVideoVisibility;

    private static void runOnUi(Runnable action) {
        JSBridge.mMainActivity.runOnUiThread(action);
    }

    private static Activity activity() {
        return JSBridge.mMainActivity;
    }

    public static void showBannerAdForVisibility(boolean visible) {
        runOnUi(() -> ECUnionSDK.showBanner(activity(), visible));
    }

    public static void showFeedAdForVisibility(boolean visible, int height) {
        runOnUi(() -> ECUnionSDK.showFeed(activity(), visible, height));
    }

    public static void showInterstitialAd(int index) {
        runOnUi(() -> ECUnionSDK.showAd(activity(), "Interstitial " + index, shown -> interstitialVisibility = shown, null));
    }

    public static void showRewardVideoAd() {
        runOnUi(() -> ECUnionSDK.showAd(activity(), "Reward video", shown -> rewardVideoVisibility = shown,
                () -> JSBridge.callBackToJSOne("fetchRewardVideoAD", "true")));
    }

    public static void showFullVideoAd() {
        runOnUi(() -> ECUnionSDK.showAd(activity(), "Full video", shown -> fullVideoVisibility = shown, null));
    }

    public static void jumpSpecialArea() {
        runOnUi(() -> ECUnionSDK.jumpLeisure(activity()));
    }
}
