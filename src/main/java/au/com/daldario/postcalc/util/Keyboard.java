/*
 * Hides the on-screen keyboard for the window holding a given view.
 */
package au.com.daldario.postcalc.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Keyboard {

    private static final String TAG = "Keyboard";

    public static void hide(Activity context, View view) {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED open.
        inputManager.hideSoftInputFromWindow(
                view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
        );
    }
}
