/*
 * Static entry points whose results return to the game's JavaScript side through
 * ExportJavaFunction.CallBackToJS, keyed by the method name. The splash methods post to the main
 * looper to update MainActivity.mSplashDialog; the ad methods parse a JSON string and delegate to
 * GameMainActivity, most of them only while no interstitial, reward or full-screen video is
 * visible. requestCustomData reads remote custom events into sSwitchBean and can start a repeating
 * interstitial task. mMainActivity must be assigned before any method that uses it.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECCustomListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import game_ks.AppInfoUtils;
import game_ks.GameMainActivity;
import game_ks.SwitchBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    private static final String TAG = "JSBridge";
    /**
     * Bound to the main looper so splash updates run on the UI thread whichever thread calls in.
     */
    public static  Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before checkOppoChannel, onEventHandle, requestCustomData, getFor or getVibrate,
     * which dereference it.
     */
    public static Activity mMainActivity = null;
    public static SwitchBean sSwitchBean = new SwitchBean();
    /**
     * Assigned in requestCustomData only when the "Cumulativetime_cp" switch is on.
     */
    public static ScheduledExecutorService scheduled;

    //隐藏 加载界面的方法
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    //设置进度文字颜色
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // color must be a string Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB".
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }
    //设置文字
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-string or missing element throws JSONException, which is caught, so
                    // the splash tips stay unchanged.
                    String[] arr = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        arr[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(arr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //设置背景颜色
    public static void bgColor(final String color) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }
    //设置加载进度
    public static void loading(final double percent) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 42.9 becomes 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }
    //显示文字信息
    public static void showTextInfo(final boolean show) {
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }
    //广告banner
    public static void fetchBannerAd(String root) {
        try {
            JSONObject jsonObject = new JSONObject(root);
            // A missing or non-boolean "isShow" throws; the catch then replies through "onEvent"
            // with "root null" instead of "fetchBannerAD".
            boolean bannerVisibility = jsonObject.getBoolean("isShow");
            Log.e(TAG, "banner显示传递值：" + bannerVisibility);
            GameMainActivity.showBannerAdForVisibility(bannerVisibility);
            callBackToJSOne("fetchBannerAD", String.valueOf(bannerVisibility));
        } catch (JSONException e) {
            callBackToJSOne("onEvent", "root null");
            e.printStackTrace();
        }
    }
    //插屏广告
    public static void fetchInterstitialAd(String root) {
        try {
            JSONObject jsonObject = new JSONObject(root);
            int index = jsonObject.getInt("index");
            // Read only so that a missing "sceneName" aborts through JSONException before any ad
            // is shown.
            jsonObject.getString("sceneName");
            // The same three-flag guard recurs below: no new ad starts while any of these is
            // showing.
            if (!GameMainActivity.interstitialVisibility && !GameMainActivity.rewardVideoVisibility && !GameMainActivity.fullVideoVisibility) {
                GameMainActivity.showInterstitialAd(index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //信息Feed广告
    public static void fetchFeedAd(String root) {
        try {
            JSONObject jsonObject = new JSONObject(root);
            boolean feedADVisibility = jsonObject.getBoolean("isShow");
            // "index" is passed on as the feed ad height size.
            int heightSize = jsonObject.getInt("index");
            Log.e(TAG, "信息流广告显示传递值：" + feedADVisibility);
            GameMainActivity.showFeedAdForVisibility(feedADVisibility, heightSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchRewardVideoAd() {
        if (!GameMainActivity.interstitialVisibility && !GameMainActivity.rewardVideoVisibility && !GameMainActivity.fullVideoVisibility) {
            GameMainActivity.showRewardVideoAd();
        }
    }
    public static void fetchFullVideoAd() {
        Log.e(TAG, "显示全屏广告");
        if (!GameMainActivity.interstitialVisibility && !GameMainActivity.rewardVideoVisibility && !GameMainActivity.fullVideoVisibility) {
            GameMainActivity.showFullVideoAd();
        }
    }
    /**
     * Wraps the result as {"value": result}, so ("checkOppoChannel", "true") sends
     * {"value":"true"}.
     */
    public static void callBackToJSOne(String fnName, String result) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("value", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, fnName, jo.toString());
    }

    //埋点：通用事件
    public static void onEventHandle(String root) {
        try {
            Log.e(TAG, "onEvent返回数据：" + root);
            JSONObject jsonObject = new JSONObject(root);
            String eventString = jsonObject.getString("eventID");
            Log.e(TAG, "onEvent显示传递值：" + eventString);
            ECUnionSDK.onEvent(mMainActivity, eventString);
            callBackToJSOne("onEventHandle", "eventSuccess");
        } catch (JSONException e) {
            callBackToJSOne("onEventHandle", "root null");
            e.printStackTrace();
        }
    }

    //跳转休闲专区
    public static void jumpLeisure(String root) {
        try {
            Log.e(TAG, "jumpLeisure11:" + root);
            JSONObject jsonObject = new JSONObject(root);
            // A missing "moregame" key throws before the jump, so nothing happens.
            jsonObject.getString("moregame");
            GameMainActivity.jumpSpecialArea();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //检查是否是OPPO渠道
    public static void checkOppoChannel(String root) {
        // root is ignored; only the package name decides, e.g. one containing ".nearme.gamecenter"
        // answers "true".
        if (mMainActivity.getPackageName().indexOf(".nearme.gamecenter") > -1) {
            callBackToJSOne("checkOppoChannel", "true");
        } else {
            callBackToJSOne("checkOppoChannel", "false");
        }
    }

    //展示隐私政策框
    public static void openPrivacy() {
        ECUnionSDK.showClDialog();
    }

    //显示隐私图标
    public static void showPrivacyIcon() {
        callBackToJSOne("showPrivacyIcon", String.valueOf(ECUnionSDK.isShowBlock()));
    }

    //监听广告自定义数据
    public static void requestCustomData() {
        ECUnionSDK.requestCustomData(mMainActivity, new IECCustomListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Expects {"customEvents":[{"eventId", "eventSwitch", "eventValue"}, …]}; the
                    // whole array is forwarded to JS before entries are read, so a malformed entry
                    // later still leaves that reply sent.
                    JSONArray array = jsonObject.getJSONArray("customEvents");
                    Log.d(TAG, "onSuccess data: " + array);
                    callBackToJSOne("requestCustomData", array.toString());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String eventId = object.getString("eventId");
                        boolean eventSwitch = object.getBoolean("eventSwitch");
                        String eventValue = object.getString("eventValue");
                        switch (eventId) {
                            // Only this id is stored; if it appears more than once, the last entry
                            // wins.
                            case "Cumulativetime_cp":
                                sSwitchBean.setEventId(eventId);
                                sSwitchBean.setEventSwitch(eventSwitch);
                                sSwitchBean.setEventValue(eventValue);
                                break;
                             default:
                                 break;

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked after the try, so a JSON failure leaves whatever sSwitchBean held before
                // deciding.
                if (sSwitchBean.getEventSwitch()){
                    // Periodically show an interstitial ad, period in seconds from the event value
                    scheduled = Executors.newSingleThreadScheduledExecutor();
                    scheduled.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            if (!GameMainActivity.interstitialVisibility && !GameMainActivity.rewardVideoVisibility && !GameMainActivity.fullVideoVisibility) {
                                // Runs on the executor's own thread, not the main thread, with
                                // index 2.
                                GameMainActivity.showInterstitialAd(2);
                            }
                        }
                    },0, Integer.parseInt(sSwitchBean.getEventValue()), TimeUnit.SECONDS);
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    //获取应用签名 SHA1
    public static void getFor(String val) {
        // Runs on the main thread, and the signature string is sent raw rather than wrapped as
        // {"value": …}.
        m_Handler.post(() -> {
            String sign = AppInfoUtils.getInstance().getSignInfo(mMainActivity.getApplicationContext(), mMainActivity.getPackageName(), AppInfoUtils.SHA1);
            Log.d(TAG + " getFor", sign);
            ExportJavaFunction.CallBackToJS(JSBridge.class, "getFor", sign);
        });
    }

    public static void isFirstIntoGame() {
        // When any ad is visible no callback is sent at all.
        if (!GameMainActivity.interstitialVisibility && !GameMainActivity.rewardVideoVisibility && !GameMainActivity.fullVideoVisibility) {
            callBackToJSOne("isFirstIntoGame", "true");
        }
    }

    public static  void getVibrate(){
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 20 ms; the app needs the VIBRATE permission for this call.
        vibrator.vibrate(20L);
    }
}
