/*
 * Tests the pattern lock: the Settings switch turns it on and asks for a pattern of at least four
 * dots drawn twice, which is then saved in the default shared preferences. The main screen shows
 * the lock overlay whenever the switch is on and a pattern is saved. draw turns dot indexes into
 * one touch gesture on the pattern view.
 */
package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.ui.main.MainActivity;
import com.evsalia.photolocker.ui.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    private static SharedPreferences prefs() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Package name plus _preferences in private mode is the file default preferences are kept
        // in, the one the settings screen writes.
        return c.getSharedPreferences(c.getPackageName() + "_preferences", 0);
    }

    private static String key(int id) {
        // Preference keys are string resources, read here so the test follows the app's keys.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Draws the dots (row * 3 + col) on the activity's pattern view as one touch gesture. */
    private static void draw(Activity activity, int... dots) {
        View view = activity.findViewById(R.id.pattern_lock_view);
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        // A zero cell size means the view was never laid out, which is why the screens are made
        // visible.
        assertTrue(w > 0 && h > 0);
        long down = SystemClock.uptimeMillis();
        // Sends one event more than there are dots: DOWN on the first dot, MOVE onto each later
        // dot and UP on the last; dots 0, 1, 2 give DOWN at 0, MOVE at 1, MOVE at 2 and UP at 2.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action,
                    (dot % 3 + 0.5f) * w, (dot / 3 + 0.5f) * h, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling runs any work the gesture posted before the message or overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pattern_lock_text)).getText().toString();
    }

    private static int overlay(Activity activity) {
        return activity.findViewById(R.id.layout_pattern_lock).getVisibility();
    }

    private static void clickSwitch(SettingActivity settings) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
        // The switch is the first row of the settings list.
        fragment.getListView().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSetConfirmAndClearThePattern() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.app_toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup().visible();
        SettingActivity settings = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        String using = key(R.string.preference_using_pattern_lock);
        String value = key(R.string.preference_pattern_lock_value);
        assertEquals(View.GONE, overlay(settings));

        clickSwitch(settings);
        // Switching on saves the flag at once and shows the overlay asking for a new pattern.
        assertTrue(prefs().getBoolean(using, false));
        assertEquals(View.VISIBLE, overlay(settings));
        assertEquals("Draw your pattern", message(settings));
        draw(settings, 0, 1, 2);
        // Three dots are rejected, and the first drawing is still to be made.
        assertEquals("Connect at least 4 dots", message(settings));
        draw(settings, 0, 1, 2, 5);
        // Four dots are enough, and the screen now waits for a matching second drawing.
        assertEquals("Draw the pattern again to confirm", message(settings));
        // A different second drawing asks again, against the first one, as often as needed.
        draw(settings, 0, 1, 2, 4);
        assertEquals("Wrong pattern, try again", message(settings));
        draw(settings, 0, 4, 8, 7);
        assertEquals("Wrong pattern, try again", message(settings));
        // Nothing is saved before the drawing is confirmed.
        assertEquals("", prefs().getString(value, ""));
        draw(settings, 0, 1, 2, 5);
        assertEquals(View.GONE, overlay(settings));
        // The pattern is stored as the dot list's text form.
        assertEquals("[0, 1, 2, 5]", prefs().getString(value, null));

        clickSwitch(settings);
        // Switching off clears both the flag and the saved pattern.
        assertFalse(prefs().getBoolean(using, true));
        assertEquals("", prefs().getString(value, null));

        // Switched on again but left without a pattern: Up finishes, leaving turns the switch off.
        clickSwitch(settings);
        assertTrue(prefs().getBoolean(using, false));
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(prefs().getBoolean(using, true));
    }

    @Test
    public void mainScreenAsksForTheSavedPattern() {
        String using = key(R.string.preference_using_pattern_lock);
        String value = key(R.string.preference_pattern_lock_value);
        // commit writes synchronously, so the activity built next already sees the pattern.
        prefs().edit().putBoolean(using, true).putString(value, "[0, 1, 2, 5]").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay(main));
        assertEquals("Draw your pattern", message(main));
        draw(main, 0, 1, 2, 4);
        // A wrong drawing keeps the overlay up.
        assertEquals("Wrong pattern, try again", message(main));
        assertEquals(View.VISIBLE, overlay(main));
        draw(main, 0, 1, 2, 5);
        // The saved pattern hides the overlay.
        assertEquals(View.GONE, overlay(main));

        // No lock when the switch is off, nor when it is on without a saved pattern.
        prefs().edit().putBoolean(using, false).commit();
        assertEquals(View.GONE, overlay(Robolectric.buildActivity(MainActivity.class).setup().get()));
        prefs().edit().putBoolean(using, true).putString(value, "").commit();
        assertEquals(View.GONE, overlay(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
