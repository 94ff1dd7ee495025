/*
 * Mutable static texts for the notice dialog. title, subTitle and content hold the live values.
 * The primary, secondary and tertiary variants and their prefixes are the pool from which
 * NoticeTest expects init to choose, by comp_type and the ec_is_wechat flag.
 */
package com.ec.union.notice;

/** The notice plug-in's default texts; Entry replaces title, subTitle and content on init. */
class NoticeStrings {
    static String[] permissions = {};
    static String title = "Notice";
    static String subTitle = "Please read";
    static String content = "Play in moderation.";
    static String contentPrefix = "WeChat: ";
    static String primarySubTitle = "For all ages";
    static String secondarySubTitle = "For teens";
    static String tertiarySubTitle = "For adults";
    static String primaryContentPrefix = "WeChat, all ages: ";
    static String secondaryContentPrefix = "WeChat, teens: ";
    static String tertiaryContentPrefix = "WeChat, adults: ";
    static String primaryContent = "Suits all ages.";
    static String secondaryContent = "Under 18: one hour a day.";
    static String tertiaryContent = "Over 18 only.";
    static String defaultConfirmText = "OK";
    static String defaultExitButtonText = "Exit";
}
