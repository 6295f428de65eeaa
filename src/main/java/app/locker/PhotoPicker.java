/*
 * Opens the system chooser for picking one or more images, and tags the request with the lock mode
 * so the result comes back under that mode's request code.
 */
package app.locker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPicker {

    public enum LockMode {
        /**
         * value is the request code passed to startActivityForResult: 0 for Lock, 1 for UnLock.
         */
        Lock(0), UnLock(1);

        public static final Companion companion = new Companion(null);
        public final int value;

        private LockMode(int value) {
            this.value = value;
        }

        public static final class Companion {

            public Companion(DefaultConstructorMarker marker) {
            }

        }

    }

    public final void pickPhoto(Activity activity, LockMode mode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent getImageIntent = Intent.createChooser(intent, "Get Photo");
        try {
            activity.startActivityForResult( getImageIntent, mode.value);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
