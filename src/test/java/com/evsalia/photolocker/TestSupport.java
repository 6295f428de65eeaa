/*
 * Collects helpers the tests share: registering MediaStoreProvider under the media authority,
 * pumping the main looper until a condition holds, making tiny solid PNGs, and writing or reading
 * image bytes through the ContentResolver, which needs the provider registered first.
 */
package com.evsalia.photolocker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import media.MediaStoreProvider;

import org.robolectric.Robolectric;

/** Shared steps of the tests: the MediaStore stand-in, waiting for background work, test images. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Runs the main looper until the condition holds; background tasks post their results to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still succeeds; past 15 seconds the assertion fails the test.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The short sleep lets background threads run before the looper is idled again.
            Thread.sleep(20);
        }
    }

    /** A small solid PNG of the given colour. */
    public static byte[] png(int color) {
        // An 8 by 8 bitmap keeps the files small; PNG is lossless, so the quality argument is
        // ignored.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** An ordinary image in MediaStore, as a camera or another app leaves it. */
    public static Uri insertImage(Context context, String name, byte[] content) throws Exception {
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("mime_type", "image/png");
        // Places the image under Pictures/Camera with another package as owner, outside the
        // Pictures/PhotoLocker folders the app lists.
        values.put("relative_path", "Pictures/Camera");
        values.put("owner_package_name", "com.example.camera");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.getContentUri("external"), values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(content);
        }
        return uri;
    }

    public static byte[] read(Context context, Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
