/*
 * Builds the main activity with storage already granted, pumps the main looper so background
 * loading can finish, then prints the toolbar title, button labels and each tab's path and
 * empty-list text, and renders the decor view into a PNG.
 */
package com.evsalia.photolocker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.permission.PermissionType;

import com.evsalia.photolocker.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host, Robolectric: the launcher screen as a user who granted storage
 * access sees it, printed and drawn to target/main-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granting before the activity is built keeps it from asking for storage, whose refusal
        // would finish the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionType.STORAGE.permissionInfo.permissions.toArray(new String[0]));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Twenty rounds of idling plus a 50 ms sleep give background threads about a second to
        // post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.app_toolbar)).getTitle());
        System.out.println("Buttons: " + ((Button) activity.findViewById(R.id.button_lock)).getText()
                + " | " + ((Button) activity.findViewById(R.id.button_unlock)).getText());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Page i is read as the pager's i-th child; with two tabs and the ViewPager default
            // offscreen limit of one, both pages are attached.
            View page = pager.getChildAt(i);
            System.out.println("Tab: " + pager.getAdapter().getPageTitle(i) + " | "
                    + ((TextView) page.findViewById(R.id.text_view_relative_path)).getText() + " | "
                    + ((TextView) page.findViewById(R.id.text_view_empty)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size because the activity was made visible; a zero size
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
