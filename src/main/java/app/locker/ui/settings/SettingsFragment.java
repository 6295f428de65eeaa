/*
 * Settings screen that inflates its preference tree from root_preferences, starting at rootKey
 * when one is given.
 */
package app.locker.ui.settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.evsalia.photolocker.R;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
