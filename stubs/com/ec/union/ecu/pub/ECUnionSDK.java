/*
 * Stand-in for the ad SDK's public API. It reads the settings that ECUnionApplication loaded from
 * assets/ec_config.json; its ads are plain placeholders: banner and feed are solid views, the
 * full-screen ads are dialogs with a close button.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.IECCustomListener;

import org.json.JSONObject;

public class ECUnionSDK {
    public static final String TAG = "ECUnionSDK";
    static JSONObject config = new JSONObject();
    /** The resumed activity, for the SDK's own dialogs. */
    static Activity current;

    /** Hears a full-screen ad show (true) and close (false). */
    public interface AdListener {
        void onVisibility(boolean shown);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void showClDialog() {
        new AlertDialog.Builder(current).setMessage(config.optString("privacy")).setPositiveButton("OK", null).show();
    }

    public static boolean isShowBlock() {
        return config.optBoolean("is_show_block");
    }

    public static void requestCustomData(Activity activity, IECCustomListener listener) {
        JSONObject data = config.optJSONObject("custom_data");
        if (data == null) {
            listener.onFail("no custom_data");
        } else {
            listener.onSuccess(data.toString());
        }
    }

    public static void showBanner(Activity activity, boolean show) {
        showView(activity, "Banner", 0xFF1565C0, show, 150);
    }

    public static void showFeed(Activity activity, boolean show, int height) {
        showView(activity, "Feed", 0xFF2E7D32, show, height);
    }

    /** Removes the view tagged with the word, then adds it again at the bottom when shown. */
    private static void showView(Activity activity, String word, int color, boolean show, int height) {
        View old = activity.getWindow().getDecorView().findViewWithTag(word);
        if (old != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (show) {
            TextView view = new TextView(activity);
            view.setTag(word);
            view.setText(word);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(color);
            activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
    }

    /** A dialog naming the ad; onReward, when given, runs on close, as the reward is earned. */
    public static void showAd(Activity activity, String name, AdListener listener, Runnable onReward) {
        new AlertDialog.Builder(activity).setMessage(name).setCancelable(false).setPositiveButton("Close", (dialog, which) -> {
            if (onReward != null) {
                onReward.run();
            }
            listener.onVisibility(false);
        }).show();
        listener.onVisibility(true);
    }

    public static void jumpLeisure(Activity activity) {
        Log.d(TAG, "jumpLeisure");
    }
}
