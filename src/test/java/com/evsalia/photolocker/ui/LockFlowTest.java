package com.evsalia.photolocker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.TestSupport;
import com.evsalia.photolocker.ui.locker.LockerActivity;
import com.evsalia.photolocker.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockFlowTest {
    @Test
    public void locksTwoPickedImages() throws Exception {
        TestSupport.registerMediaStore();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Uri a = TestSupport.insertImage(context, "a.png", TestSupport.png(Color.RED));
        Uri b = TestSupport.insertImage(context, "b.png", TestSupport.png(Color.GREEN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_lock).performClick();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        picked.setClipData(clip);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), next.getComponent().getClassName());
        LockerActivity locker = Robolectric.buildActivity(LockerActivity.class, next).setup().get();
        TextView progress = locker.findViewById(R.id.text_view_progress);
        TestSupport.idleUntil(() -> progress.getText().toString().contains("failed"));
        assertEquals("2 succeeded, 0 failed", progress.getText().toString());
    }
}
