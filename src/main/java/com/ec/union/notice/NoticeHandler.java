/*
 * Runs the delayed show message that Entry's lifecycle callbacks post for the first activity. If
 * Entry.showNotice is set, the dialog gets the values Entry configured; otherwise, if
 * NoticeUtils.shouldShowNotice agrees, it gets values from NoticeUtils; else the game's main
 * activity named by the "ec_game_main" config is launched instead. The activity is held weakly, so
 * if it is collected before the message runs nothing happens.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ec.union.ad.sdk.Ut;
import com.recy.sloit.BBNoticeUtil;

import java.lang.ref.WeakReference;

@SuppressWarnings({"unused"}) class NoticeHandler extends Handler {
	WeakReference<Activity> ref;
	
	// The no-argument Handler binds to the looper of the constructing thread, here the one running
	// onActivityCreated.
	public NoticeHandler(Activity pActivity) {
		ref = new WeakReference<>(pActivity);
	}
	
	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what = 1 is acted on; any other message is ignored.
		switch (msg.what) {
			case MSG_SHOW:
				try {
					Ut.logD("isShow:" + Entry.showNotice);
					Activity activity = ref.get();
					if (activity == null) {
						Ut.logD("activity:" + Entry.showNotice);
						return;
					}
					String title;
					String subTitle;
					String content;
					boolean isExit;
					boolean isSingle;
					String confirmText;
					boolean isShowExitBtn;
					String exitBtnText;
					boolean isLinkOut;
					if (Entry.showNotice) {
						title = NoticeStrings.title;
						subTitle = NoticeStrings.subTitle;
						content = NoticeStrings.content;
						isExit = Entry.exitGame;
						isSingle = Entry.singleShow;
						confirmText = Entry.confirmText;
						isShowExitBtn = Entry.showExitButton;
						exitBtnText = Entry.exitButtonText;
						isLinkOut = Entry.linkOut;
					} else {
						if (NoticeUtils.shouldShowNotice(activity)) {
							Ut.logD("isShowNtf");
							title = NoticeUtils.getTitle(activity);
							subTitle = NoticeUtils.getSubTitle(activity);
							content = NoticeUtils.getContent(activity);
							isExit = NoticeUtils.isExitGame(activity);
							isSingle = NoticeUtils.isOnlyOne(activity);
							confirmText = NoticeUtils.getConfirmText(activity);
							isShowExitBtn = NoticeUtils.isShowExitButton(activity);
							exitBtnText = NoticeUtils.getExitButtonText(activity);
							isLinkOut = NoticeUtils.isLinkOut(activity);
						} else {
							// No notice to show: go straight to the game's main activity
							Entry.activityClassName = NoticeUtils.getConfigString(activity, "ec_game_main", "def");
							// A relative name is expanded, so ".Main" in package "com.x" becomes
							// "com.x.Main"; "def" has no leading dot and passes through unchanged.
							if (Entry.activityClassName.startsWith(".")) {
								Entry.activityClassName = activity.getPackageName() + Entry.activityClassName;
							}
							if ("def".equals(Entry.activityClassName)) {
								Ut.logE("error --> " + Entry.activityClassName);
								break;
							}
							// Set before the launch attempt, so even a failed launch stops later
							// activities from scheduling a notice.
							Entry.launched = true;
							Entry.launchActivity(activity, Entry.activityClassName);
							break;
						}
					}
					// Reached only from the first two branches, which assign all nine values.
					BBNoticeUtil.showDialog(activity, title, subTitle, content, isExit, isSingle, confirmText, isShowExitBtn, exitBtnText, isLinkOut);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	
	// Must equal Entry.MSG_SHOW for the message to be handled.
	private static final int MSG_SHOW = 1;
}
