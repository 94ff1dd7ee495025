/*
 * Robolectric tests of the notice plug-in. Each test wires an Entry by hand in the order
 * ECUnionApplication uses, or plants manifest meta-data, then starts GameMainActivity and inspects
 * the AlertDialog that appears after a short delay. Init outcomes collect in results as "success"
 * or as the failure code. NoticeUtils.cached and Entry.launched are static, so reset clears them
 * around every test. NoticeStrings fields are never restored, so tests compare against those
 * fields instead of literals wherever an earlier init may have changed them.
 */
package com.ec.union.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECInitListener;

import game_ks.GameMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();

    /**
     * Running at both ends keeps a test from inheriting or leaving behind a cached bundle or a
     * launched flag.
     */
    @Before @After public void reset() {
        NoticeUtils.cached = null;
        Entry.launched = false;
    }

    /** The manifest's application meta-data, as if the app were installed with it. */
    private void meta(String... pairs) {
        Bundle bundle = new Bundle();
        // Values go in as strings, which NoticeUtils parses the same way as manifest booleans.
        // Arguments come as key, value pairs, so an odd count throws.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        app.getApplicationInfo().metaData = bundle;
        // Dropping the cache makes the next NoticeUtils read pick up the new bundle.
        NoticeUtils.cached = null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inits a new Entry with these params; a plain ContextWrapper registers no second callbacks. */
    private void init(String params) throws Exception {
        init(new ContextWrapper(app), params);
    }

    private void init(ContextWrapper context, String params) throws Exception {
        Entry entry = new Entry();
        entry.mContext = context;
        // The fields are set before onApplicationCreate, the same order ECUnionApplication uses.
        entry.mInitParams = new JSONObject(params);
        entry.mInitListener = new IECInitListener() {
            @Override public void onSuccess() {
                results.add("success");
            }

            @Override public void onFail(ECAdError error) {
                results.add(error.code);
            }
        };
        entry.onApplicationCreate();
    }

    /** Starts the launcher and lets the notice's delay pass. */
    private static Activity launch() {
        Activity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static AlertDialog notice() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test public void initReadsParams() throws Exception {
        // comp_type 2 with no sub-title param is expected to choose the secondary sub-title, and
        // with no exit_btn_text the exit text falls back to the default.
        init("{\"comp_type\":2,\"title\":\"T\",\"content\":\"C\",\"confirm_text\":\"Go\"}");
        assertEquals("T", NoticeStrings.title);
        assertEquals(NoticeStrings.secondarySubTitle, NoticeStrings.subTitle);
        assertEquals("C", NoticeStrings.content);
        assertEquals("Go", Entry.confirmText);
        assertEquals(NoticeStrings.defaultExitButtonText, Entry.exitButtonText);
        assertEquals(List.of("success"), results);
    }

    @Test public void initChoosesTextsByCompTypeAndWeChat() throws Exception {
        init("{\"comp_type\":3}");
        assertEquals(NoticeStrings.tertiarySubTitle, NoticeStrings.subTitle);
        assertEquals(NoticeStrings.tertiaryContent, NoticeStrings.content);
        meta("ec_is_wechat", "true", "ec_title_prefix", "P:");
        // Read first, because the expected title is whatever the previous init left, with the
        // prefix added in front.
        String title = NoticeStrings.title;
        init("{\"comp_type\":1}");
        assertEquals("P:" + title, NoticeStrings.title);
        assertEquals(NoticeStrings.primarySubTitle, NoticeStrings.subTitle);
        // With ec_is_wechat on, the content is expected to be the tier's prefix plus the tier's
        // content; an explicit content param replaces only the second part.
        assertEquals(NoticeStrings.primaryContentPrefix + NoticeStrings.primaryContent, NoticeStrings.content);
        init("{\"comp_type\":2,\"content\":\"C\"}");
        assertEquals(NoticeStrings.secondaryContentPrefix + "C", NoticeStrings.content);
    }

    @Test public void initFailsWithoutDialogJar() throws Exception {
        String title = NoticeStrings.title;
        init(new ContextWrapper(app) {
            @Override public ClassLoader getClassLoader() {
                // A loader with a null parent resolves only bootstrap classes. With it, init is
                // expected to report code 112 and leave the texts as they were.
                return new ClassLoader(null) {};
            }
        }, "{\"title\":\"T\"}");
        assertEquals(List.of(112), results);
        assertEquals(title, NoticeStrings.title);
    }

    @Test public void firstActivityShowsShippedNotice() {
        Robolectric.buildActivity(GameMainActivity.class).setup();
        // Nothing is shown during setup; the notice appears only once the main looper has run for
        // 100 ms.
        assertNull(notice());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = notice();
        assertEquals("Healthy Play", shadowOf(dialog).getTitle());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Please read before playing\n\nPlay in"));
        assertEquals("Start", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        launch();
        // Starting the launcher a second time is expected to add no dialog, so the latest one is
        // still the first.
        assertSame(dialog, notice());
    }

    @Test public void exitButtonAndOnlyOnce() throws Exception {
        init("{\"is_show_notice\":true,\"title\":\"T\",\"is_show_exit_btn\":true,\"exit_btn_text\":\"Bye\",\"is_only_one\":true}");
        Activity activity = launch();
        AlertDialog dialog = notice();
        assertEquals("T", shadowOf(dialog).getTitle());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Calling handleMessage directly with what 1 bypasses the queue; with is_only_one set, no
        // new dialog may appear.
        new NoticeHandler(activity).handleMessage(Message.obtain(null, 1));
        assertSame(dialog, notice());
    }

    @Test public void configuredNotice() throws Exception {
        meta("ec_is_show_notice", "true", "ec_title", "MT", "ec_content", "MC", "ec_is_exit_game", "true");
        init("{}");
        Activity activity = launch();
        AlertDialog dialog = notice();
        assertEquals("MT", shadowOf(dialog).getTitle());
        // The message is the sub-title, a blank line, then the content.
        assertEquals(NoticeStrings.subTitle + "\n\nMC", shadowOf(dialog).getMessage().toString());
        assertEquals(NoticeStrings.defaultConfirmText, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // With ec_is_exit_game set, confirming is expected to finish the activity.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test public void noNoticeStartsGameMain() throws Exception {
        meta("ec_game_main", "game_ks.GameMainActivity");
        init("{}");
        Activity activity = launch();
        assertNull(notice());
        // With no notice, the launcher is expected to start the activity named by ec_game_main and
        // then finish itself.
        assertEquals(GameMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test public void gameMainNameRules() throws Exception {
        init("{}");
        Activity activity = launch();
        // Without ec_game_main, an error is expected in the log under the ECUnion tag, and nothing
        // is launched.
        assertTrue(ShadowLog.getLogsForTag("ECUnion").stream().anyMatch(log -> log.msg.equals("error --> def")));
        assertFalse(Entry.launched);
        meta("ec_game_main", ".Main");
        new NoticeHandler(activity).handleMessage(Message.obtain(null, 1));
        // A name that starts with a dot is expected to be completed as shown, yet nothing is
        // started and the activity keeps running.
        assertEquals("demo.game.Main", Entry.activityClassName);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test public void cacheDroppedOnDestroy() {
        meta("ec_title", "A");
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup();
        assertEquals("A", NoticeUtils.getTitle(app));
        app.getApplicationInfo().metaData.putString("ec_title", "B");
        // The cached bundle outlives the change to the meta-data. Destroying the activity is
        // expected to drop it, so the next read returns B.
        assertEquals("A", NoticeUtils.getTitle(app));
        controller.destroy();
        assertEquals("B", NoticeUtils.getTitle(app));
    }
}
