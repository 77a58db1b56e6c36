/*
 * Builds long error toasts from string resources and short info toasts from text, and callers must
 * call show().
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static Toast error(Context context, int message) {
        return Toast.makeText(context, message, Toast.LENGTH_LONG);
    }

    public static Toast info(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
