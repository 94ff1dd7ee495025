/*
 * Builds a full-screen dialog that can't be cancelled, holding one centred TextView on a coloured
 * frame, and rewrites that text whenever the tips or the percent change.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The full-screen loading splash: a solid background and one line "tip percent%". */
public class SplashDialog extends Dialog {
    final FrameLayout background;
    final TextView text;
    private String[] tips = {"Loading"};
    private int percent;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        background = new FrameLayout(context);
        text = new TextView(context);
        background.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(background);
        // Back presses and outside taps can't close it; only dismissSplash does.
        setCancelable(false);
        setBackgroundColor(0xFF202020);
        setFontColor(Color.WHITE);
        // Draws the initial text, "Loading 0%", before any call to setPercent.
        update();
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        text.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        background.setBackgroundColor(color);
    }

    public void setTips(String[] tips) {
        // Kept by reference and must not be null, since update reads its length.
        this.tips = tips;
        update();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        update();
    }

    public void showTextInfo(boolean show) {
        text.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void update() {
        if (tips.length == 0) {
            text.setText(percent + "%");
        } else {
            // Chooses the tip by share of progress, clamped to the array. With two tips, 45 gives
            // 90/100 = 0 (the first tip), 80 gives 160/100 = 1, and 100 gives 2, clamped to 1;
            // negative percents clamp to 0.
            int index = Math.max(0, Math.min(tips.length - 1, percent * tips.length / 100));
            text.setText(tips[index] + " " + percent + "%");
        }
    }
}
