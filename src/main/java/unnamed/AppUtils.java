/*
 * Static helpers for a screen's small chores: showing and hiding the soft keyboard, showing a
 * styled snackbar or a short toast, checking for a second storage volume and checking for any
 * connected network. Most helpers catch every exception and only print its stack trace, so a
 * failure leaves the screen unchanged rather than crashing. scanFile is the one instance method,
 * so it needs an AppUtils object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class AppUtils {
    public static void showKeyboard(Activity a, EditText v) {
        try {
            // Focus is requested first so the soft input shown next is attached to this field.
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) a
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity a) {
        try {
            InputMethodManager imm = (InputMethodManager) a
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = a.getCurrentFocus();
            // With nothing focused, a new View is created so getWindowToken is not called on null.
            if (view == null) {
                view = new View(a);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //scanning file using media scanner service
    public void scanFile(String fileName, Context c) {
        //now doing scanning of file
        MediaScannerConnection.scanFile(c, new String[]{fileName}, null, new
                MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                }
        );
    }

    /**
     * Shows a long snackbar with the app's white background and black text, reaching the text view
     * through the Material library's snackbar_text id; if any step throws, no snackbar is shown.
     */
    public static void showSnackbar(Context context, View anchorView, String message) {
        try {
            Snackbar s = Snackbar.make(anchorView, message, Snackbar.LENGTH_LONG);
            View v = s.getView();
            v.setBackgroundColor(ContextCompat.getColor(
                    context, R.color.App_White));
            ((TextView) v.findViewById(R.id.snackbar_text)).setTextColor(
                    ContextCompat.getColor(context, R.color.App_Black));
            s.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasSecondaryStorage(Activity activity) {
        // Android returns one entry per storage volume, with null for a volume that is not
        // available; [internal, null] gives false, and two non-null entries give true.
        File[] filesDirs = ContextCompat.getExternalFilesDirs(activity, null);
        return filesDirs.length > 1 && filesDirs[0] != null
                && filesDirs[1] != null;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true on the first network in CONNECTED state, and false when the manager or array is
     * null, when none are connected or when anything throws.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] activeNetworks = null;
            if (manager != null) {
                activeNetworks = manager.getAllNetworkInfo();
                if (activeNetworks != null) {
                    for (NetworkInfo activeNetwork : activeNetworks) {
                        if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
