package demo;

import android.app.Activity;
import android.os.Bundle;

/** The game's activity: shows the loading splash and registers itself with JSBridge. */
public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
    }
}
