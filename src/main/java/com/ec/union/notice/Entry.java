/*
 * Reads the SDK init parameters once in onApplicationCreate and stores the notice title, subtitle,
 * content, button texts and flags in static fields here and in NoticeStrings, choosing defaults by
 * compType and by NoticeUtils.isWeChat. After reporting success it registers LifecycleCallbacks on
 * the Application, so the first activity created gets a NoticeHandler with a show message posted
 * 100 ms later. NoticeHandler reads these statics when the message runs and writes launched and
 * activityClassName back. onDestroy clears NoticeUtils.cached for any destroyed activity.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.ad.sdk.platform.BaseEntry;
import com.ec.union.ad.sdk.platform.ECAdError;

@SuppressWarnings({"unused", "deprecation"}) public class Entry extends BaseEntry {
    // When true, NoticeHandler builds the dialog from the values configured here instead of asking
    // NoticeUtils.
    static boolean showNotice = false;
    static boolean exitGame = false;
    static boolean singleShow = false;
    
    // Stays null until LifecycleCallbacks creates it for the first activity.
    NoticeHandler handler;
    // One instance per Entry; its handled flag lets it schedule at most one show message.
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);
    // Private and never reassigned in this class, so the check on it in onActivityCreated always
    // passes.
    private static boolean enabled   = true;
    // Set by NoticeHandler just before it launches the main activity; once true, no later activity
    // schedules a show message.
    static         boolean launched  = false;
    // Filled in by NoticeHandler from the "ec_game_main" config and also written to the error log
    // by launchActivity.
    static         String  activityClassName;
    static         String  confirmText;
    static         boolean linkOut;
    static         String  exitButtonText;
    static         boolean showExitButton;
    static         String  extraText;
    // Defaults to 0 when "comp_type" is missing; it picks the subtitle, the content prefix and the
    // default content below.
    private static int     compType;
    
    // These fields are inherited from BaseEntry.
    public Entry() {
        sdkNm = "Notice";
        sdkVer = "1.0.9";
        sdkPermission = NoticeStrings.permissions;
    }
    
    @Override public void onApplicationCreate() {
        // When the lookup returns null, error 112 goes to the listener and the method returns
        // before any parameter is read, so no callbacks are registered and no notice is ever
        // scheduled.
        if (Ut.getCls(mContext.getClassLoader(), "com.recy.sloit.BBNoticeUtil") == null) {
            if (mInitListener != null)
                mInitListener.onFail(new ECAdError(112, "找不到jar主类..."));
            return;
        }
        compType = mInitParams.optInt("comp_type", 0);
        // The prefix is joined to the default title only, so it appears only when "title" is empty
        // or missing (optString returns "" for a missing key).
        NoticeStrings.title = NoticeUtils.getTitlePrefix(mContext) + NoticeStrings.title;
        showNotice = mInitParams.optBoolean("is_show_notice", false);
        exitGame = mInitParams.optBoolean("is_exit_game", false);
        singleShow = mInitParams.optBoolean("is_only_one", false);
        String title = mInitParams.optString("title");
        title = TextUtils.isEmpty(title) ? NoticeStrings.title : title;
        NoticeStrings.title = title;
        // Decides below whether a content prefix is put in front of the content.
        boolean isWeChat = NoticeUtils.isWeChat(mContext);
        String subTitle = mInitParams.optString("sub_title");
        // The chain tests primary, secondary, then tertiary, while the prefix and content chains
        // below test primary, tertiary, then secondary; if a compType matched more than one check,
        // the first match in each chain wins.
        if (TextUtils.isEmpty(subTitle)) {
            if (NoticeUtils.isPrimaryCompType(compType)) {
                subTitle = NoticeStrings.primarySubTitle;
            } else if (NoticeUtils.isSecondaryCompType(compType)) {
                subTitle = NoticeStrings.secondarySubTitle;
            } else if (NoticeUtils.isTertiaryCompType(compType)) {
                subTitle = NoticeStrings.tertiarySubTitle;
            } else {
                // NoticeStrings.content still holds its default here because it is only
                // overwritten further down.
                subTitle = isWeChat ? NoticeStrings.contentPrefix + NoticeStrings.content : NoticeStrings.content;
            }
        }
        NoticeStrings.subTitle = subTitle;
        String content;
        String contentPrefix;
        String defaultContent;
        if (NoticeUtils.isPrimaryCompType(compType)) {
            contentPrefix = NoticeStrings.primaryContentPrefix;
        } else if (NoticeUtils.isTertiaryCompType(compType)) {
            contentPrefix = NoticeStrings.tertiaryContentPrefix;
        } else if (NoticeUtils.isSecondaryCompType(compType)) {
            contentPrefix = NoticeStrings.secondaryContentPrefix;
        } else {
            contentPrefix = NoticeStrings.contentPrefix;
        }
        
        if (NoticeUtils.isPrimaryCompType(compType)) {
            defaultContent = NoticeStrings.primaryContent;
        } else if (NoticeUtils.isTertiaryCompType(compType)) {
            defaultContent = NoticeStrings.tertiaryContent;
        } else if (NoticeUtils.isSecondaryCompType(compType)) {
            defaultContent = NoticeStrings.secondaryContent;
        } else {
            defaultContent = NoticeStrings.content;
        }
        // Use the configured content, or the default one for the type; prepend the prefix when needed
        content = mInitParams.optString("content");
        if (TextUtils.isEmpty(content)) {
            if (isWeChat)
                content = contentPrefix + defaultContent;
            else
                content = defaultContent;
        } else {
            // A configured content also gets the prefix on WeChat, so "X" becomes contentPrefix +
            // "X"; off WeChat it is used as given.
            if (isWeChat)
                content = contentPrefix + content;
        }
        
        NoticeStrings.content = content;
        confirmText = mInitParams.optString("confirm_text");
        confirmText = TextUtils.isEmpty(confirmText) ? NoticeStrings.defaultConfirmText : confirmText;
        // Missing booleans read as false.
        showExitButton = mInitParams.optBoolean("is_show_exit_btn");
        exitButtonText = mInitParams.optString("exit_btn_text");
        exitButtonText = TextUtils.isEmpty(exitButtonText) ? NoticeStrings.defaultExitButtonText : exitButtonText;
        linkOut = mInitParams.optBoolean("is_link_out");
        // Success is reported even when the context is not an Application, in which case nothing
        // below is registered and no notice is ever scheduled.
        if (mInitListener != null)
            mInitListener.onSuccess();
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
    
    @Override public void onApplicationTerminate(Context context) {}
    
    @Override public void onApplicationConfigurationChanged(Context context, Configuration configuration) {}
    
    @Override public void onApplicationLowMemory(Context context) {}
    
    @Override public void onPause(Activity activity) {}
    
    @Override public void onResume(Activity activity) {}
    
    // Cleared on every activity destroy, not only the one that showed the notice.
    @Override public void onDestroy(Activity activity) {
        NoticeUtils.cached = null;
    }
    
    @Override public void onStop(Activity activity) {}
    
    @Override public void onStart(Activity activity) {}
    
    @Override public void onNewIntent(Activity activity, Intent intent) {}
    
    @Override public void onRestart(Activity activity) {}
    
    @Override public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
    
    @Override public void onConfigurationChanged(Activity activity, Configuration configuration) {}
    
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    
    @Override public void onActivityCreate(Activity activity) {}
    
    // Resolves the class through the activity's class loader, starts it and finishes the current
    // activity. Any failure (unknown class, activity not declared) is caught and logged with
    // activityClassName, which the single caller sets to the same name, and the current activity
    // stays open.
    static void launchActivity(Activity activity, String className) {
        try {
            Intent intent = new Intent(activity.getApplicationContext(), Class.forName(className, true, activity.getClassLoader()));
            activity.startActivity(intent);
            activity.finish();
            
        } catch (Exception ex) {
            Log.e("actv", activityClassName);
        }
    }
    
    // Gives the first activity created after a successful init the notice, or the launch of the
    // game's main activity, after delayMillis; no later activity gets it.
    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private final Entry entry;
        private boolean handled;
        
        LifecycleCallbacks(Entry entry) {
            this.entry = entry;
        }
        
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // handled keeps a single instance to one schedule, and launched stops scheduling after
            // NoticeHandler has moved to the main activity.
            if (!handled && enabled && !launched) {
                handled = true;
                entry.handler = new NoticeHandler(activity);
                // Posts what = MSG_SHOW (1) with a 100 ms delay; NoticeHandler only acts on its
                // own MSG_SHOW, so both constants must stay equal.
                entry.handler.sendEmptyMessageDelayed(MSG_SHOW, delayMillis);
            }
        }
        
        @Override public void onActivityStarted(Activity activity) {}
        
        @Override public void onActivityResumed(Activity activity) {}
        
        @Override public void onActivityPaused(Activity activity) {}
        
        @Override public void onActivityStopped(Activity activity) {}
        
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        
        @Override public void onActivityDestroyed(Activity activity) {}
    }
    
    /*----------------------------------------------常量-----------------------------------------------*/
    private static final int  MSG_SHOW    = 1;
    private static final long delayMillis = 100L;
}
