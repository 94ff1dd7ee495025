/*
 * Reads the notice's switches and texts from the application's manifest meta-data. The bundle is
 * fetched from the package manager on first use, and later calls are answered from cached. Every
 * getter goes through getConfigString, which turns whatever type the bundle holds into text, so a
 * flag is on only when that text parses as true. The comp-type checks match the plain numbers 1, 2
 * and 3 to the primary, secondary and tertiary variants in NoticeStrings.
 */
package com.ec.union.notice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's own notice configuration: the meta-data of the manifest's application, keyed "ec_" and
 * the init-param name, loaded once into cached. Texts fall back to NoticeStrings.
 */
@SuppressWarnings("deprecation") class NoticeUtils {
    /**
     * Package-visible so tests can set it to null, which makes the next read reload the bundle;
     * nothing in this class clears it.
     */
    static Bundle cached;

    private static Bundle config(Context context) {
        if (cached == null) {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                cached = metaData == null ? new Bundle() : metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // This result is not cached, so a later call tries the lookup again.
                return Bundle.EMPTY;
            }
        }
        return cached;
    }

    static String getConfigString(Context context, String key, String def) {
        Object value = config(context).get(key);
        // String.valueOf lets a value the manifest stored as a Boolean or number read back as
        // text, for example Boolean true as "true".
        return value == null ? def : String.valueOf(value);
    }

    private static boolean getConfigBoolean(Context context, String key) {
        // parseBoolean ignores case and gives false for anything but "true", including a missing
        // key, so every flag defaults to off.
        return Boolean.parseBoolean(getConfigString(context, key, "false"));
    }

    static boolean shouldShowNotice(Context context) {
        return getConfigBoolean(context, "ec_is_show_notice");
    }

    static String getTitle(Context context) {
        // The fallback field is read on each call, so a title Entry wrote into NoticeStrings wins
        // over the shipped default when the key is absent.
        return getConfigString(context, "ec_title", NoticeStrings.title);
    }

    static String getSubTitle(Context context) {
        return getConfigString(context, "ec_sub_title", NoticeStrings.subTitle);
    }

    static String getContent(Context context) {
        return getConfigString(context, "ec_content", NoticeStrings.content);
    }

    static boolean isExitGame(Context context) {
        return getConfigBoolean(context, "ec_is_exit_game");
    }

    static boolean isOnlyOne(Context context) {
        return getConfigBoolean(context, "ec_is_only_one");
    }

    static String getConfirmText(Context context) {
        return getConfigString(context, "ec_confirm_text", NoticeStrings.defaultConfirmText);
    }

    static boolean isShowExitButton(Context context) {
        return getConfigBoolean(context, "ec_is_show_exit_btn");
    }

    static String getExitButtonText(Context context) {
        return getConfigString(context, "ec_exit_btn_text", NoticeStrings.defaultExitButtonText);
    }

    static boolean isLinkOut(Context context) {
        return getConfigBoolean(context, "ec_is_link_out");
    }

    static String getTitlePrefix(Context context) {
        return getConfigString(context, "ec_title_prefix", "");
    }

    static boolean isWeChat(Context context) {
        return getConfigBoolean(context, "ec_is_wechat");
    }

    static boolean isPrimaryCompType(int compType) {
        return compType == 1;
    }

    static boolean isSecondaryCompType(int compType) {
        return compType == 2;
    }

    static boolean isTertiaryCompType(int compType) {
        return compType == 3;
    }
}
