/*
 * Runs a lock, list, key check and unlock round trip against LegacyStorage and ScopedStorage on
 * images inserted through the test MediaStore provider, checking both success and refusal.
 */
package app.crypto;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import app.model.ImageInfo;

import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.LockFlowTest;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockedImageStoreTest {
    @Test
    public void legacyStorageLocksListsAndUnlocks() throws Exception {
        TestSupport.registerMediaStore();
        Context context = RuntimeEnvironment.getApplication();
        byte[] red = TestSupport.png(Color.RED);
        LegacyStorage store = new LegacyStorage(context);
        // lockImage reports success with true; the source is an ordinary camera image made by
        // TestSupport.
        assertTrue(store.lockImage(TestSupport.insertImage(context, "a.png", red), "codemaker"));
        // Listing the locked folder finds exactly the one image just locked.
        List<ImageInfo> locked = store.listImages(store.lockedDirectory);
        assertEquals(1, locked.size());
        assertTrue(store.isKeyValid(locked.get(0).uri, "codemaker"));
        assertTrue(store.unlockImage(locked.get(0).uri, "codemaker"));
        List<ImageInfo> unlocked = store.listImages(store.unlockedDirectory);
        assertEquals(1, unlocked.size());
        assertTrue(unlocked.get(0).displayName, unlocked.get(0).displayName.endsWith(".png"));
        assertEquals("image/png", unlocked.get(0).mimeType);
        // The unlocked file must equal the original PNG byte for byte, so locking and unlocking
        // lose nothing.
        assertArrayEquals(red, TestSupport.read(context, unlocked.get(0).uri));
        // A wrong key returns false and, as the next line checks, writes no second file into the
        // unlocked folder on external storage.
        assertFalse(store.unlockImage(locked.get(0).uri, "wrong key"));
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), store.unlockedDirectory).list().length);
    }

    @Test
    public void refusesWrongKeyAndFilesNeverLocked() throws Exception {
        TestSupport.registerMediaStore();
        Context context = RuntimeEnvironment.getApplication();
        Uri ordinary = TestSupport.insertImage(context, "a.png", TestSupport.png(Color.RED));
        ScopedStorage store = new ScopedStorage(context);
        assertTrue(store.lockImage(ordinary, "codemaker"));
        Uri locked = store.listImages(store.lockedDirectory).get(0).uri;
        assertTrue(store.isKeyValid(locked, "codemaker"));
        assertFalse(store.isKeyValid(locked, "wrong key"));
        assertNull(LockFlowTest.decrypt(context, locked, "wrong key"));
        // An image that was never locked fails the key check and does not decrypt even with the
        // right key.
        assertFalse(store.isKeyValid(ordinary, "codemaker"));
        assertNull(LockFlowTest.decrypt(context, ordinary, "codemaker"));
        assertFalse(store.unlockImage(locked, "wrong key"));
        // The refused unlock leaves the unlocked folder empty.
        assertTrue(store.listImages(store.unlockedDirectory).isEmpty());
    }
}
