/*
 * Checks that a result finished after cancel is never handed to the callback.
 */
package app.locker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressViewModelTest {
    @Test
    public void cancelDropsTheResultOfARunningTask() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CountDownLatch running = new CountDownLatch(1);
        AtomicBoolean release = new AtomicBoolean();
        AtomicBoolean delivered = new AtomicBoolean();
        ProgressViewModel<String> model = new ProgressViewModel<>(executor, () -> {
            running.countDown();
            // The busy loop keeps the task running until the test has cancelled; Thread.onSpinWait
            // ignores interrupts, so the task still returns and posts its result, and only the
            // cancelled flag can stop delivery.
            while (!release.get()) {
                Thread.onSpinWait();
            }
            return "done";
        }, result -> {
            delivered.set(true);
            return Unit.INSTANCE;
        }, 0);
        model.start();
        assertTrue(running.await(10, TimeUnit.SECONDS));
        model.cancel();
        release.set(true);
        executor.shutdown();
        // Waiting for termination makes sure the post is queued before the main looper is idled.
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS));
        // Runs the posted delivery, which must then see the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(delivered.get());
    }
}
