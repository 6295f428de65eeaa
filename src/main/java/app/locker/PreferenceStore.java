package app.locker;

import android.content.Context;
import android.content.SharedPreferences;

import h.n.b.d_2;

/**
 * Pairs a context with a SharedPreferences file so callers can pass string resource IDs as keys.
 */
public final class PreferenceStore {

    public final Context context;
    public final SharedPreferences preferences;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceStore(Context context, SharedPreferences preference, int i) {
        final SharedPreferences sharedPref;
        // Bit 2 of the mask selects the app's default shared preferences
        if ((i & 2) == 0) {
            sharedPref = null;
        } else {
            // The package name plus "_preferences" in private mode is the file PreferenceManager
            // uses by default.
            SharedPreferences sharedPref1 = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
            d_2.b(sharedPref1, "PreferenceManager.getDef…haredPreferences(context)");
            sharedPref = sharedPref1;
        }
        // Without bit 2 the argument is not used, and construction throws here.
        if (sharedPref == null) {
            d_2.f("preference");
            throw null;
        }
        this.context = context;
        this.preferences = sharedPref;
    }

    /**
     * Returns commit()'s result, so false means the value was not written. confirmPattern depends
     * on this.
     */
    public final boolean savePreference(int preferenceId, String value) {
        if (value == null) {
            d_2.f("value");
            throw null;
        }
        String key = context.getString(preferenceId);
        d_2.b(key, "context.getString(preferenceId)");
        boolean commit = preferences.edit().putString(key, value).commit();
        return commit;
    }

}
