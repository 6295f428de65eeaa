/*
 * Drives MainActivity under Robolectric. Each test stores images through ScopedStorage, then
 * pauses and resumes the activity so the tabs pick them up, and waits for a grid to reach the
 * expected size. It then taps an item and presses buttons in the menu dialog that opens. Outcomes
 * are read from the grid's child views, from the intents the application recorded as started, and
 * from the media store rows. setUp runs before each test and leaves a fresh Glide, granted storage
 * permissions and a visible activity. The helpers poll through TestSupport.idleUntil, because
 * lists, pictures and dialogs are not in place right after the call that causes them.
 */
package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.crypto.ScopedStorage;
import app.model.ImageInfo;
import app.permission.PermissionType;
import app.photo.list.PhotoListFragment;

import com.bumptech.glide.Glide;
import com.evsalia.photolocker.R;
import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.locker.LockerActivity;
import com.evsalia.photolocker.ui.locker.UnLockerActivity;
import com.evsalia.photolocker.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The locked and unlocked tabs of the main screen, their grids and image menus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTabsTest {
    private static final Uri IMAGES = MediaStore.Images.Media.getContentUri("external");
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScopedStorage store = new ScopedStorage(app);
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Glide.tearDown(); // Glide is a static singleton: no context or cache from an earlier test
        TestSupport.registerMediaStore();
        // Granted before the activity is built, so it starts with storage access already in place.
        shadowOf(app).grantPermissions(PermissionType.STORAGE.permissionInfo.permissions.toArray(new String[0]));
        // visible() attaches the activity's views to a window so that layout runs, which the grids
        // need before they have any child views to count or read.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
    }

    @Test
    public void lockedTabListsNewestFirstShowsDecryptedPicturesAndMenuActs() throws Exception {
        PhotoListFragment tab = tab(0);
        TextView empty = tab.getView().findViewById(R.id.text_view_empty);
        // With nothing locked yet, the tab must end up showing its guide text instead of a grid.
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.text_locked_photo_guide), empty.getText().toString());

        assertTrue(store.lockImage(TestSupport.insertImage(app, "a.png", TestSupport.png(Color.RED)), "codemaker"));
        // With no selection, this sets date_added to 1000 on every row stored so far. That makes
        // them all older than b, which is added next, provided b's row carries a present-day date.
        ContentValues older = new ContentValues();
        older.put("date_added", 1000);
        app.getContentResolver().update(IMAGES, older, null, null);
        assertTrue(store.lockImage(TestSupport.insertImage(app, "b.png", TestSupport.png(Color.BLUE)), "codemaker"));
        List<String> names = lockedNames(); // [a's, b's]
        // The test relies on this pause and resume to make the tab list the two images that were
        // locked while it was showing.
        controller.pause().resume();
        RecyclerView grid = showsItems(tab, 2);
        assertEquals(View.GONE, empty.getVisibility());
        // b's name at position 0 and a's at position 1 means the grid shows newest first, the
        // reverse of the _id order that lockedNames returns.
        assertEquals(names.get(1), itemName(grid, 0));
        assertEquals(names.get(0), itemName(grid, 1));
        assertEquals(Color.BLUE, colour(grid.getChildAt(0).findViewById(R.id.image_view)));
        assertEquals(Color.RED, colour(grid.getChildAt(1).findViewById(R.id.image_view)));
        // This is taken as b's URI, so listImages must order its entries like the grid, newest
        // first.
        Uri b = store.listImages(store.lockedDirectory).get(0).uri;

        Dialog menu = openMenu(grid, 0);
        assertEquals(Color.BLUE, colour(menu.findViewById(R.id.image_view)));
        menu.findViewById(R.id.button_unlock).performClick();
        Intent unlock = startedIntent();
        assertEquals(UnLockerActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(b, unlock.getData());
        assertFalse(menu.isShowing());

        openMenu(grid, 0).findViewById(R.id.button_share).performClick();
        assertShare(b);

        // Only b's row leaves the locked folder; a's row stays and moves to position 0.
        openMenu(grid, 0).findViewById(R.id.button_delete).performClick();
        grid = showsItems(tab, 1);
        assertEquals(names.subList(0, 1), lockedNames());
        assertEquals(names.get(0), itemName(grid, 0));
    }

    @Test
    public void unlockedTabListsUnlockedImagesAndMenuActs() throws Exception {
        assertTrue(store.lockImage(TestSupport.insertImage(app, "a.png", TestSupport.png(Color.GREEN)), "codemaker"));
        assertTrue(store.unlockImage(store.listImages(store.lockedDirectory).get(0).uri, "codemaker"));
        ImageInfo info = store.listImages(store.unlockedDirectory).get(0);
        Uri unlocked = info.uri;
        controller.pause().resume();
        PhotoListFragment tab = tab(1);
        RecyclerView grid = showsItems(tab, 1);
        assertEquals(info.displayName, itemName(grid, 0));
        assertEquals(Color.GREEN, colour(grid.getChildAt(0).findViewById(R.id.image_view)));

        openMenu(grid, 0).findViewById(R.id.button_detail_view).performClick();
        Intent view = startedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(unlocked, view.getData());

        openMenu(grid, 0).findViewById(R.id.button_lock).performClick();
        Intent lock = startedIntent();
        assertEquals(LockerActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(unlocked, lock.getData());

        openMenu(grid, 0).findViewById(R.id.button_share).performClick();
        assertShare(unlocked);

        openMenu(grid, 0).findViewById(R.id.button_delete).performClick();
        // Deleting from this tab removes just the unlocked copy; the locked copy made at the start
        // is still there.
        showsItems(tab, 0);
        assertTrue(store.listImages(store.unlockedDirectory).isEmpty());
        assertEquals(1, store.listImages(store.lockedDirectory).size());
    }

    /**
     * This works only if the adapter's getItem hands back the fragment the pager already shows,
     * since a fresh fragment would have no view.
     */
    private PhotoListFragment tab(int position) {
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        return (PhotoListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Waits until the adapter reports count items and the grid holds exactly that many child
     * views, so a count of 0 waits for an empty grid.
     */
    private static RecyclerView showsItems(PhotoListFragment tab, int count) throws Exception {
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && grid.getChildCount() == count);
        return grid;
    }

    /**
     * A child index stands for an adapter position because showsItems has waited until every item
     * has a child view, and no test scrolls the grid.
     */
    private static String itemName(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.text_view)).getText().toString();
    }

    /** The colour in the middle of the picture Glide put into the view, once it has arrived. */
    private static int colour(ImageView view) throws Exception {
        TestSupport.idleUntil(() -> view.getDrawable() != null);
        Drawable drawable = view.getDrawable();
        // Real pixels come only from the native graphics mode set on the class. For a picture of
        // one colour, the centre pixel is that colour whatever scaling Glide applied.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    private static Dialog openMenu(RecyclerView grid, int position) throws Exception {
        // Remembered so that a menu shown by an earlier tap is not mistaken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        grid.getChildAt(position).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private Intent startedIntent() {
        // Each call removes the oldest intent not yet taken, so assertions must follow the order
        // in which the clicks started activities.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private void assertShare(Uri image) {
        Intent chooser = startedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private List<String> lockedNames() {
        List<String> names = new ArrayList<>();
        // Rows are ordered by _id, which is insertion order, and matched on relative_path, so
        // lockedDirectory must be spelled exactly as the rows store it.
        try (Cursor c = app.getContentResolver().query(IMAGES, new String[] {"_display_name"},
                "relative_path = ?", new String[] {store.lockedDirectory}, "_id")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
