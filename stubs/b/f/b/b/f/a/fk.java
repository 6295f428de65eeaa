// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by: its log calls only log.
package b.f.b.b.f.a;

import android.util.Log;

public final class fk {
    private static final String TAG = "Ads";

    private fk() {
    }

    public static void E3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void c4(String message) {
        Log.i(TAG, message);
    }

    public static void K3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
