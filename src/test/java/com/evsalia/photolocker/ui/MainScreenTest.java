/*
 * Tests the main screen: launched with storage granted it shows its toolbar, Lock and Unlock
 * buttons, two tabs with their folder paths, an ad banner and a Settings menu item; launched
 * without, it requests storage with code 1000 and lists nothing until granted, and a refusal
 * finishes it. The back button on the main, lock and unlock screens must ask in a dialog before
 * finishing.
 */
package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.crypto.AppContext;
import app.dialog.exit.EndDialogFragment;
import app.gallery.adapter.GalleryPagerAdapter;
import app.permission.PermissionType;
import app.photo.list.LockedPhotoFragment;
import app.photo.list.PhotoListFragment;
import app.photo.list.UnlockedPhotoFragment;

import b.f.b.b.f.a.lk2;

import com.evsalia.photolocker.MyApplication;
import com.evsalia.photolocker.R;
import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.locker.LockerActivity;
import com.evsalia.photolocker.ui.locker.UnLockerActivity;
import com.evsalia.photolocker.ui.main.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Taken from PermissionType.STORAGE so the grants and the expected request match the app's own
     * list.
     */
    private static final String[] STORAGE = PermissionType.STORAGE.permissionInfo.permissions.toArray(new String[0]);

    private static List<PhotoListFragment> tabs(MainActivity main) {
        // The adapter's tabs list holds the tab fragments in tab order, locked first.
        return ((GalleryPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).tabs;
    }

    private static View tabView(MainActivity main, int i, int id) {
        // getView is null until the fragment's view exists, so these lookups need the activity set
        // up first.
        return tabs(main).get(i).getView().findViewById(id);
    }

    @Test
    public void startsWithToolbarButtonsTabsListsAdAndMenu() throws Exception {
        TestSupport.registerMediaStore();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(app instanceof MyApplication);
        // Starting the app sets AppContext.context to the application object.
        assertSame(app, AppContext.context);
        assertTrue(lk2.c().c);
        Toolbar toolbar = main.findViewById(R.id.app_toolbar);
        assertNotNull(main.getSupportActionBar());
        assertEquals("Photo Locker", toolbar.getTitle().toString());
        assertEquals("Lock", ((Button) main.findViewById(R.id.button_lock)).getText().toString());
        assertEquals("Unlock", ((Button) main.findViewById(R.id.button_unlock)).getText().toString());
        TabLayout tabLayout = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabLayout.getTabCount());
        assertTrue(tabs(main).get(0) instanceof LockedPhotoFragment);
        assertTrue(tabs(main).get(1) instanceof UnlockedPhotoFragment);
        assertEquals("Locked", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Unlocked", tabLayout.getTabAt(1).getText().toString());
        // The tab lists are filled asynchronously, so the test waits until both RecyclerViews have
        // adapters.
        TestSupport.idleUntil(() -> ((RecyclerView) tabView(main, 0, R.id.recycler_view)).getAdapter() != null
                && ((RecyclerView) tabView(main, 1, R.id.recycler_view)).getAdapter() != null);
        assertEquals("Pictures/PhotoLocker/Locked", ((TextView) tabView(main, 0, R.id.text_view_relative_path)).getText().toString());
        assertEquals("Pictures/PhotoLocker/Unlocked", ((TextView) tabView(main, 1, R.id.text_view_relative_path)).getText().toString());
        assertTrue(main.findViewById(R.id.ad_banner_view) instanceof AdView);
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.action_setting).getTitle().toString());
    }

    @Test
    public void asksForStorageAndLoadsOnlyWhenGranted() throws Exception {
        TestSupport.registerMediaStore();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Without a grant, setup alone requests the storage permissions with request code 1000.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1000, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Even after idling, nothing is listed and the empty-list text stays hidden while storage
        // is not granted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) tabView(main, 0, R.id.recycler_view)).getAdapter());
        assertEquals(View.GONE, tabView(main, 0, R.id.text_view_empty).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests, so the grant is recorded first and the
        // result is delivered by calling the callback directly.
        main.onRequestPermissionsResult(1000, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        // The pause and resume cycle lets the screen reload its lists now that storage is granted.
        controller.pause().resume();
        // With no unlocked images, the Unlocked tab shows its guide text instead of a list.
        TestSupport.idleUntil(() -> tabView(main, 1, R.id.text_view_empty).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.text_unlocked_photo_guide),
                ((TextView) tabView(main, 1, R.id.text_view_empty)).getText().toString());

        // A refusal, or an empty answer, finishes the screen.
        for (int[] results : new int[][] {{PackageManager.PERMISSION_DENIED}, {}}) {
            // Each answer gets a fresh activity, since each one is expected to finish.
            MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
            other.onRequestPermissionsResult(1000, STORAGE, results);
            assertTrue(other.isFinishing());
        }
    }

    private static AlertDialog pressBack(Activity activity) {
        // Back shows EndDialogFragment instead of finishing at once.
        activity.onBackPressed();
        // Idling commits the fragment transaction so the dialog can be found by its tag, the
        // class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        EndDialogFragment end = (EndDialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(EndDialogFragment.class.getSimpleName());
        assertTrue(end.getDialog().isShowing());
        return (AlertDialog) end.getDialog();
    }

    @Test
    public void backAsksBeforeExit() {
        // The main, lock and unlock screens all use this same exit dialog.
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(LockerActivity.class).setup().get(),
                Robolectric.buildActivity(UnLockerActivity.class).setup().get()};
        for (Activity screen : screens) {
            AlertDialog dialog = pressBack(screen);
            // The negative button only closes the dialog and keeps the screen; the positive
            // button, after a second back press, finishes it.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(screen.isFinishing());
            pressBack(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }
}
