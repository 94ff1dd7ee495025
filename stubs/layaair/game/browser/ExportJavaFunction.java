/* Stand-in for the LayaAir engine's bridge to the game's JS: logs each reply that JS would get. */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static final String TAG = "LayaJS";

    public static void CallBackToJS(Class<?> cls, String fnName, String value) {
        Log.i(TAG, "CallBackToJS " + cls.getSimpleName() + "." + fnName + " " + value);
    }
}
