/* Stand-in for the notice dialog jar: a plain AlertDialog that can't be cancelled. */
package com.recy.sloit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

public class BBNoticeUtil {
    public static void showDialog(Activity activity, String title, String subTitle, String content, boolean isExit, boolean isSingle,
            String confirmText, boolean isShowExitBtn, String exitBtnText, boolean isLinkOut) {
        if (isSingle) {
            // Only the first time on this install
            SharedPreferences prefs = activity.getSharedPreferences("bb_notice", Activity.MODE_PRIVATE);
            if (prefs.getBoolean("shown", false)) {
                return;
            }
            prefs.edit().putBoolean("shown", true).apply();
        }
        SpannableString message = new SpannableString(subTitle + "\n\n" + content);
        if (isLinkOut) {
            Linkify.addLinks(message, Linkify.WEB_URLS);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (isExit) {
                        activity.finish();
                    }
                });
        if (isShowExitBtn) {
            builder.setNegativeButton(exitBtnText, (dialog, which) -> activity.finish());
        }
        AlertDialog dialog = builder.show();
        if (isLinkOut) {
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
