/*
 * Handles the four buttons of the unlocked-photo menu dialog and picks the action by the index
 * given at construction: 0 views the image in another app, 1 opens the lock screen, 2 deletes the
 * image, 3 shares it. In every case the owner is cast to UnlockedPhotoMenuDialog, and its
 * imageUri, onDeleted and getDialog() are read at click time. Each action ends by cancelling the
 * dialog if getDialog() returns one.
 */
package app.dialog.photomenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.ui.locker.LockerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockedMenuClickListener implements View.OnClickListener {

    /**
     * Must match a case in onClick; UnlockedPhotoMenuDialog passes 0 to 3. Any other value makes
     * onClick throw a NullPointerException.
     */
    public final int index;
    public final Object owner;

    public UnlockedMenuClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0:
                UnlockedPhotoMenuDialog dlg = (UnlockedPhotoMenuDialog) owner;
                Context con = dlg.getContext();
                if (con != null) {
                    // An implicit ACTION_VIEW intent lets the system pick a viewer for the image
                    // type. setFlags replaces any existing flags, leaving FLAG_ACTIVITY_NEW_TASK
                    // alone.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(dlg.imageUri, "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dlg.startActivity(intent);
                }
                Dialog dialog = ((UnlockedPhotoMenuDialog) owner).getDialog();
                if (dialog != null) dialog.cancel();
                return;
            case 1:
                UnlockedPhotoMenuDialog locker = (UnlockedPhotoMenuDialog) owner;
                Context c = locker.getContext();
                // Without a context the lock screen is not started, yet the dialog is still
                // cancelled.
                if (c != null) {
                    Intent intent = new Intent(c, LockerActivity.class);
                    intent.setDataAndType(locker.imageUri, "image/*");
                    locker.startActivity(intent);
                }
                Dialog d = ((UnlockedPhotoMenuDialog) owner).getDialog();
                if (d != null) d.cancel();
                return;
            case 2:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Delete and share take the clicked view's context rather than getContext().
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                Uri uri = ((UnlockedPhotoMenuDialog) owner).imageUri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                try {
                    // Exceptions from the resolver are printed and swallowed, so onDeleted runs
                    // whether or not the row was removed.
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Function0<Unit> onDeleted = ((UnlockedPhotoMenuDialog) owner).onDeleted;
                // A null onDeleted means the caller asked for no notice.
                if (onDeleted != null) onDeleted.invoke();
                Dialog dialog1 = ((UnlockedPhotoMenuDialog) owner).getDialog();
                if (dialog1 != null) dialog1.cancel();
                return;
            case 3:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Context context1 = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "it.context");
                Uri uri1 = ((UnlockedPhotoMenuDialog) owner).imageUri;
                Intrinsics.checkNotNullParameter(uri1, "uri");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri1);
                intent.setType("image/*");
                // The chooser is titled with label_share and hands the URI to the chosen app as
                // EXTRA_STREAM.
                context1.startActivity(Intent.createChooser(intent, context1.getResources().getText(R.string.label_share)));
                Dialog dialog2 = ((UnlockedPhotoMenuDialog) owner).getDialog();
                if (dialog2 != null) dialog2.cancel();
                return;
            default:
                throw null;
        }
    }
}
