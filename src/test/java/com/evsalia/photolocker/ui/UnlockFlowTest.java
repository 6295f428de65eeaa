/*
 * Checks the unlock path end to end. One image is locked through ScopedStorage and one is left
 * ordinary, and both are handed to the flow through LockFlowTest's helpers. The result must count
 * one success and one failure. The single unlocked image must then come back as a PNG holding
 * exactly the bytes that were locked.
 */
package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;
import app.model.ImageInfo;

import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.locker.UnLockerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockFlowTest {
    @Test
    public void unlocksLockedImageAndRefusesOrdinaryOne() throws Exception {
        TestSupport.registerMediaStore();
        Context context = RuntimeEnvironment.getApplication();
        byte[] red = TestSupport.png(Color.RED);
        LockedImageStore store = new ScopedStorage(context);
        assertTrue(store.lockImage(TestSupport.insertImage(context, "a.png", red), "codemaker"));
        Uri locked = store.listImages(store.lockedDirectory).get(0).uri;
        // This image is never locked, so the unlock flow must refuse it, which accounts for the
        // one failure in the result.
        Uri ordinary = TestSupport.insertImage(context, "b.png", TestSupport.png(Color.BLUE));

        Intent next = LockFlowTest.pick(1, locked, ordinary);
        assertEquals(UnLockerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1 succeeded, 1 failed", LockFlowTest.result(UnLockerActivity.class, next));
        List<ImageInfo> unlocked = store.listImages(store.unlockedDirectory);
        assertEquals(1, unlocked.size());
        assertTrue(unlocked.get(0).displayName, unlocked.get(0).displayName.endsWith(".png"));
        assertEquals("image/png", unlocked.get(0).mimeType);
        // A byte-for-byte match means unlocking restores the original PNG, not a re-encoded copy.
        assertArrayEquals(red, TestSupport.read(context, unlocked.get(0).uri));
    }
}
