/*
 * Wraps a SharedPreferences file together with the Context used to turn string resource ids into
 * keys; savePreference writes one string value under such a key.
 */
package app.locker;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {

    public final Context context;
    public final SharedPreferences preferences;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceStore(Context context, SharedPreferences preference, int mask) {
        final SharedPreferences sharedPref;
        // Bit 2 of the mask selects the app's default shared preferences
        if ((mask & 2) == 0) {
            sharedPref = null;
        } else {
            // Mask 2, which the pattern controller passes, opens the file named by the package
            // name plus "_preferences", the same name the platform's default shared preferences
            // use.
            SharedPreferences sharedPref1 = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPref1, "PreferenceManager.getDef…haredPreferences(context)");
            sharedPref = sharedPref1;
        }
        Intrinsics.checkNotNullParameter(sharedPref, "preference");
        this.context = context;
        this.preferences = sharedPref;
    }

    public final boolean savePreference(int preferenceId, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String key = context.getString(preferenceId);
        Intrinsics.checkNotNullExpressionValue(key, "context.getString(preferenceId)");
        // commit writes synchronously and returns whether the write succeeded, which
        // confirmPattern uses to decide success.
        return preferences.edit().putString(key, value).commit();
    }

}
