/*
 * Settings screen that hosts SettingsFragment and listens for preference changes through a lazily
 * built PreferenceStore. When the pattern-lock preference is turned on while no lock is active,
 * the pattern overlay opens in Setting state. When the preference is turned off, the lock is
 * disabled. onDestroy unregisters the listener and calls disablePatternLock when the preference is
 * on but no lock is active.
 */
package com.evsalia.photolocker.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.permission.ViewIds;
import app.locker.PatternLockController;
import app.locker.PreferenceStore;
import app.locker.ui.settings.SettingsFragment;

import com.evsalia.photolocker.R;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public HashMap viewCache;

    /**
     * Built on first getValue, which onCreate performs before registering the listener.
     */
    public final Lazy preferenceWatcher = LazyKt.lazy(new PreferenceWatcherProvider());

    public final Lazy patternLockController = LazyKt.lazy(new SettingPatternLockProvider());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // Any fragment already in the R.id.settings container is replaced by a fresh
        // SettingsFragment.
        beginTransaction.replace(R.id.settings, new SettingsFragment());
        beginTransaction.commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        PreferenceStore preferenceStore = (PreferenceStore) this.preferenceWatcher.getValue();
        // The listener is recorded on the store so onDestroy can unregister the same object it
        // registered.
        preferenceStore.listener = this;
        preferenceStore.preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public final PatternLockController getPatternLockController() {
        return (PatternLockController) this.patternLockController.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceStore preferenceStore = (PreferenceStore) this.preferenceWatcher.getValue();
        // Unregistration runs only when a listener was recorded.
        SharedPreferences.OnSharedPreferenceChangeListener listener = preferenceStore.listener;
        if (listener != null) {
            preferenceStore.preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
        // Leaving with the preference on but no active lock calls disablePatternLock, so that
        // state does not outlive this screen.
        if (this.getPatternLockController().isPatternLockEnabled()
                && !this.getPatternLockController().isLockActive()) {
            this.getPatternLockController().disablePatternLock();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up (home) button finishes the activity. A null item or any other item goes to
        // the default handling.
        if (item == null || item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.finish();
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to any other key are ignored, and a null key never matches.
        if (key != null && Intrinsics.areEqual(key, this.getString(R.string.preference_using_pattern_lock))) {
            // If the preference is on and a lock is already active, nothing happens. If it is on
            // and no lock is active, the overlay opens in Setting state. If it is off, the lock is
            // disabled.
            if (this.getPatternLockController().isPatternLockEnabled()) {
                if (!this.getPatternLockController().isLockActive()) {
                    PatternLockController controller = this.getPatternLockController();
                    controller.state = PatternLockController.PatternState.Setting;
                    controller.updateMessage();
                    controller.updateMessage();
                    controller.layout.setVisibility(View.VISIBLE);
                }
            } else {
                this.getPatternLockController().disablePatternLock();
            }
        }
    }

    private final class PreferenceWatcherProvider extends Lambda<PreferenceStore> implements Function0<PreferenceStore> {
        PreferenceWatcherProvider() {
            super(0);
        }

        @Override
        public PreferenceStore invoke() {
            Context baseContext = SettingActivity.this.getBaseContext();
            Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
            return new PreferenceStore(baseContext, null, 2);
        }
    }

    private final class SettingPatternLockProvider extends Lambda<PatternLockController> implements Function0<PatternLockController> {
        SettingPatternLockProvider() {
            super(0);
        }

        @Override
        public PatternLockController invoke() {
            // This class has no findCachedView, so the same id-keyed viewCache lookup is done
            // inline here. The resulting controller starts in the Setting state.
            SettingActivity activity = SettingActivity.this;
            int layoutId = ViewIds.layout_pattern_lock;
            if (activity.viewCache == null) {
                activity.viewCache = new HashMap();
            }
            View view = (View) activity.viewCache.get(layoutId);
            if (view == null) {
                view = activity.findViewById(layoutId);
                activity.viewCache.put(layoutId, view);
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "layout_pattern_lock");
            return new PatternLockController(constraintLayout, PatternLockController.PatternState.Setting);
        }
    }

}
