/*
 * Runs a pattern-lock screen as a small state machine that sets a new pattern, confirms it, or
 * checks a drawing against the stored one. The constructor finds the title, message and pattern
 * views in the layout and registers itself as the pattern view's listener, so each finished
 * drawing arrives in onComplete. There the dots become a string that, depending on the state, is
 * held for confirmation, confirmed and saved, or verified. Success hides the layout, while failure
 * switches to an error state and updateMessage resets the prompt. Preferences go through a
 * PreferenceStore created lazily on first use.
 */
package app.locker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.evsalia.photolocker.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PatternLockController implements PatternLockViewListener {

    /**
     * Setting and Locker are entry states. Setting moves to Confirm, and a failed check moves to
     * ConfirmError or LockerError, which take further attempts through the same handler.
     */
    public enum PatternState {
        Setting, Confirm, ConfirmError, Locker, LockerError;
    }

    public final ViewGroup layout;
    public final TextView titleView;
    public final TextView messageView;
    public final PatternLockView patternLockView;
    public PatternState state;
    /**
     * Holds the first drawing from the Setting step, kept only in memory until the Confirm step
     * compares against it.
     */
    public String savedPattern;
    public final Lazy preferenceStore;

    public PatternLockController(ViewGroup patternLockLayout, PatternState state) {
        Intrinsics.checkNotNullParameter(patternLockLayout, "patternLockLayout");
        Intrinsics.checkNotNullParameter(state, "state");
        this.layout = patternLockLayout;
        this.state = state;
        // A missing view id makes checkNotNullExpressionValue throw here, before any listener is
        // registered.
        final View findViewById = this.layout.findViewById(R.id.pattern_lock_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "patternLockLayout.findVi…(R.id.pattern_lock_title)");
        this.titleView = (TextView) findViewById;
        final View findViewById2 = this.layout.findViewById(R.id.pattern_lock_text);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "patternLockLayout.findVi…d(R.id.pattern_lock_text)");
        this.messageView = (TextView) findViewById2;
        final View findViewById3 = this.layout.findViewById(R.id.pattern_lock_view);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "patternLockLayout.findVi…d(R.id.pattern_lock_view)");
        this.patternLockView = (PatternLockView) findViewById3;
        // Reads the layout's context only when first invoked; mask 2 makes the store open the
        // package's default preferences file.
        final class PreferenceStoreFactory extends Lambda<PreferenceStore> implements Function0<PreferenceStore> {
            PreferenceStoreFactory() {
                super(0);
            }

            @Override
            public PreferenceStore invoke() {
                Context appContext = layout.getContext();
                Intrinsics.checkNotNullExpressionValue(appContext, "patternLockLayout.context");
                return new PreferenceStore(appContext, null, 2);
            }
        }
        this.preferenceStore = LazyKt.lazy(new PreferenceStoreFactory());
        this.savedPattern = "";
        this.patternLockView.setTactileFeedbackEnabled(false);
        this.patternLockView.addPatternLockListener(this);
    }

    public final PreferenceStore getPreferenceStore() {
        return ((PreferenceStore)this.preferenceStore.getValue());
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> pattern) {

    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            patternLockView.clearPattern();
        } else {
            // Fewer than four dots shows the minimum-length message and leaves the state
            // unchanged.
            if (pattern.size() >= 4) {
                // Each dot is encoded as row * dot count + column
                ArrayList<Integer> converted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pattern, 10));
                for (PatternLockView.Dot it : pattern) {
                    int n = patternLockView.getDotCount();
                    converted.add(it.getRow() * n + it.getColumn());
                }
                // toString yields the compared form: on a 3 by 3 grid, dots (0,0), (1,1), (2,2),
                // (2,1) encode to 0, 4, 8, 7 and become "[0, 4, 8, 7]".
                String value = converted.toString();
                switch (state) {
                    case Setting:
                        savedPattern = value;
                        state = PatternState.Confirm;
                        updateMessage();
                        updateMessage();
                        return;
                    case Confirm: case ConfirmError:
                        confirmPattern(value);
                        break;
                    case Locker: case LockerError:
                        verifyPattern(value);
                }
            } else {
                messageView.setText(R.string.text_pattern_lock_min_error_message);
                patternLockView.clearPattern();
            }
        }
    }

    /**
     * A missing entry, or a null read, comes back as an empty string, which isLockActive treats as
     * no pattern.
     */
    public final String getStoredPattern() {
        PreferenceStore store = getPreferenceStore();
        String key = store.context.getString(R.string.preference_pattern_lock_value);
        Intrinsics.checkNotNullExpressionValue(key, "context.getString(preferenceId)");
        String value = store.preferences.getString(key, "");
        return value != null ? value : "";
    }

    public final void confirmPattern(String pattern) {
        // Success needs both a match and a committed write, and a failed commit is handled like a
        // mismatch. savedPattern is kept, so "[0, 4, 8, 7]" against a drawing "[0, 4, 8, 6]" goes
        // to ConfirmError, and the next try compares with "[0, 4, 8, 7]" again.
        if (Intrinsics.areEqual(savedPattern, pattern) && getPreferenceStore().savePreference(R.string.preference_pattern_lock_value, pattern)) {
            layout.setVisibility(View.GONE);
        } else {
            state = PatternState.ConfirmError;
            updateMessage();
            updateMessage();
        }
    }

    public final void verifyPattern(String pattern) {
        // Compares against the persisted value rather than savedPattern, so it works without a
        // Setting step in this instance.
        if (Intrinsics.areEqual(getStoredPattern(), pattern)) {
            layout.setVisibility(View.GONE);
        } else {
            state = PatternState.LockerError;
            updateMessage();
            updateMessage();
        }
    }

    public final boolean isPatternLockEnabled() {
        PreferenceStore store = getPreferenceStore();
        String key = store.context.getString(R.string.preference_using_pattern_lock);
        Intrinsics.checkNotNullExpressionValue(key, "context.getString(preferenceId)");
        return store.preferences.getBoolean(key, false);
    }

    /**
     * Setting and Locker share one prompt and both error states share the retry prompt; clearing
     * the view afterwards means the next attempt starts empty.
     */
    public final void updateMessage() {
        int strId;
        TextView textView = messageView;
        switch (state) {
            case Setting:
                strId = R.string.text_pattern_lock_message;
                break;
            case Confirm:
                strId = R.string.text_pattern_lock_confirm_message;
                break;
            case ConfirmError:
                strId = R.string.text_pattern_lock_retry_message;
                break;
            case Locker:
                strId = R.string.text_pattern_lock_message;
                break;
            case LockerError:
                strId = R.string.text_pattern_lock_retry_message;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        textView.setText(strId);
        patternLockView.clearPattern();
    }

    /**
     * Active only when the enable flag is true and a non-empty pattern is stored; either condition
     * alone gives false.
     */
    public final boolean isLockActive() {
        if (isPatternLockEnabled()) {
            CharSequence storedPattern = getStoredPattern();
            if (storedPattern.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writing false and an empty pattern makes isLockActive return false afterwards.
     */
    public final void disablePatternLock() {
        getPreferenceStore().preferences.edit()
                .putBoolean(getPreferenceStore().context.getString(R.string.preference_using_pattern_lock), false)
                .commit();
        getPreferenceStore().savePreference(R.string.preference_pattern_lock_value, "");
    }

}
