/*
 * Drives locking end to end: a tap on Lock or Unlock and a picker result on the main screen yield
 * the intent for the next screen, LockerActivity then works through the picked images and reports
 * a count, and the locked files are checked byte by byte. Share intents with one or several images
 * must also reach LockerActivity. The static helpers are reused elsewhere, decrypt by
 * LockedImageStoreTest.
 */
package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import app.crypto.ImageCipher;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;
import app.locker.ui.hide.BaseHideActivity;
import app.model.ImageInfo;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.locker.LockerActivity;
import com.evsalia.photolocker.ui.main.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockFlowTest {
    /** The main screen after a tap on Lock (0) or Unlock (1) and a pick of these images; returns the started intent. */
    public static Intent pick(int button, Uri... uris) {
        // A fresh main activity on every call, so activities started by earlier calls do not
        // interfere.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button == 0 ? R.id.button_lock : R.id.button_unlock).performClick();
        // The first image starts the ClipData and the rest are added as items, so at least one uri
        // is required.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started for a result with the button's index as request code: 0 for Lock,
        // 1 for Unlock.
        assertEquals(button, request.requestCode);
        // Handing back RESULT_OK with the clip makes the main screen start the next screen, which
        // getNextStartedActivity returns, or null if none was started.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, picked);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Decrypts a locked image through the app's cipher, or null when refused. */
    public static byte[] decrypt(Context context, Uri uri, String key) throws Exception {
        // The cipher also gets the locked_image.png asset, the same bytes every locked file begins
        // with.
        InputStream in = new ImageCipher().decrypt(key, context.getAssets().open("locked_image.png"),
                new ByteArrayInputStream(TestSupport.read(context, uri)));
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static String result(Class<? extends BaseHideActivity> screen, Intent intent) throws Exception {
        BaseHideActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        TextView progress = activity.findViewById(R.id.text_view_progress);
        // The summary reads like "2 succeeded, 0 failed" and contains "failed" even when nothing
        // failed, so its appearance marks the end of the work.
        TestSupport.idleUntil(() -> progress.getText().toString().contains("failed"));
        return progress.getText().toString();
    }

    @Test
    public void locksTwoPickedImages() throws Exception {
        TestSupport.registerMediaStore();
        Context context = RuntimeEnvironment.getApplication();
        byte[] red = TestSupport.png(Color.RED);
        byte[] green = TestSupport.png(Color.GREEN);
        Intent next = pick(0, TestSupport.insertImage(context, "a.png", red), TestSupport.insertImage(context, "b.png", green));
        // A pick from the Lock button leads to LockerActivity.
        assertEquals(LockerActivity.class.getName(), next.getComponent().getClassName());
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class, next).setup().get();
        TextView progress = locker.findViewById(R.id.text_view_progress);
        TestSupport.idleUntil(() -> progress.getText().toString().contains("failed"));
        assertEquals("2 succeeded, 0 failed", progress.getText().toString());

        // Reads back through the same storage object the activity used.
        LockedImageStore store = locker.getStorage();
        List<ImageInfo> locked = store.listImages(store.lockedDirectory);
        assertEquals(2, locked.size());
        byte[] cover = context.getAssets().open("locked_image.png").readAllBytes();
        byte[][] plain = new byte[2][];
        for (int i = 0; i < 2; i++) {
            assertEquals("image/png", locked.get(i).mimeType);
            byte[] bytes = TestSupport.read(context, locked.get(i).uri);
            // Every locked file begins with the cover image; copyOf pads a shorter file with
            // zeros, so a truncated file fails here too.
            assertArrayEquals(cover, Arrays.copyOf(bytes, cover.length));
            // LockerActivity locks under the key text codemaker, so that key restores the plain
            // PNGs.
            plain[i] = decrypt(context, locked.get(i).uri, "codemaker");
        }
        // The listing order is not fixed, so either pairing of red and green is accepted.
        assertTrue(Arrays.equals(red, plain[0]) && Arrays.equals(green, plain[1])
                || Arrays.equals(green, plain[0]) && Arrays.equals(red, plain[1]));

        // The close button is enabled once the work has ended, and pressing it finishes the screen
        // and returns to MainActivity.
        assertTrue(locker.findViewById(R.id.button_close).isEnabled());
        locker.findViewById(R.id.button_close).performClick();
        assertTrue(locker.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(locker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedImagesOpenTheLockScreen() throws Exception {
        TestSupport.registerMediaStore();
        Context context = RuntimeEnvironment.getApplication();
        Uri a = TestSupport.insertImage(context, "a.png", TestSupport.png(Color.RED));
        Uri b = TestSupport.insertImage(context, "b.png", TestSupport.png(Color.GREEN));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, a);
        ArrayList<Uri> both = new ArrayList<>(List.of(a, b));
        Intent sendMultiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, both);
        String[] expected = {"1 succeeded, 0 failed", "2 succeeded, 0 failed"};
        int i = 0;
        for (Intent share : new Intent[]{send, sendMultiple}) {
            List<String> targets = new ArrayList<>();
            // Resolving through the package manager checks that the manifest lets the share reach
            // LockerActivity.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(share, 0)) {
                targets.add(info.activityInfo.name);
            }
            assertTrue(targets.toString(), targets.contains(LockerActivity.class.getName()));
            share.setClassName(context, LockerActivity.class.getName());
            share.migrateExtraStreamToClipData(context); // as the framework does on startActivity
            assertEquals(expected[i++], result(LockerActivity.class, share));
        }
        LockedImageStore store = new ScopedStorage(context);
        // One image from the single share plus two from the multiple share gives three locked
        // images.
        assertEquals(3, store.listImages(store.lockedDirectory).size());
    }
}
