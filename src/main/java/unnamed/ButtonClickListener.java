/*
 * Opens the photo picker from the main activity in lock or unlock mode, depending on which button
 * this listener was created for.
 */
package unnamed;

import android.view.View;

import app.locker.PhotoPicker;

import com.evsalia.photolocker.ui.main.MainActivity;

/**
 * The main screen's Lock (index 0) and Unlock (index 1) buttons: picks photos to lock or unlock.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public ButtonClickListener(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Any index other than 0 picks UnLock.
        activity.photoPicker.pickPhoto(activity, index == 0 ? PhotoPicker.LockMode.Lock : PhotoPicker.LockMode.UnLock);
    }
}
