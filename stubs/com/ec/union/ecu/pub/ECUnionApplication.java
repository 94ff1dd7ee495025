/*
 * Stand-in for the ad SDK's Application: reads assets/ec_config.json, creates each plug-in named
 * under "plugins" with its init params, and forwards every activity's lifecycle to the plug-ins.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ECUnionApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private final List<BaseEntry> entries = new ArrayList<>();

    @Override public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        try (InputStream in = getAssets().open("ec_config.json")) {
            ECUnionSDK.config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Ut.logE("ec_config.json: " + e);
        }
        JSONObject plugins = ECUnionSDK.config.optJSONObject("plugins");
        Iterator<String> names = plugins == null ? Collections.emptyIterator() : plugins.keys();
        while (names.hasNext()) {
            String name = names.next();
            try {
                BaseEntry entry = (BaseEntry) Class.forName(name).getDeclaredConstructor().newInstance();
                entry.mContext = this;
                entry.mInitParams = plugins.getJSONObject(name);
                entry.mInitListener = new IECInitListener() {
                    @Override public void onSuccess() {
                        Ut.logD(name + " init success");
                    }

                    @Override public void onFail(ECAdError error) {
                        Ut.logE(name + " init fail " + error);
                    }
                };
                entries.add(entry);
                entry.onApplicationCreate();
            } catch (Exception e) {
                Ut.logE(name + ": " + e);
            }
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (BaseEntry entry : entries) entry.onActivityCreate(activity);
    }

    @Override public void onActivityStarted(Activity activity) {
        for (BaseEntry entry : entries) entry.onStart(activity);
    }

    @Override public void onActivityResumed(Activity activity) {
        ECUnionSDK.current = activity;
        for (BaseEntry entry : entries) entry.onResume(activity);
    }

    @Override public void onActivityPaused(Activity activity) {
        for (BaseEntry entry : entries) entry.onPause(activity);
    }

    @Override public void onActivityStopped(Activity activity) {
        for (BaseEntry entry : entries) entry.onStop(activity);
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override public void onActivityDestroyed(Activity activity) {
        for (BaseEntry entry : entries) entry.onDestroy(activity);
    }
}
