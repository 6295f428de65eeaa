/*
 * Handles the three buttons of the locked-photo menu dialog and picks the action by the index
 * given at construction: 0 opens the unlock screen, 1 deletes the image, 2 shares it. In every
 * case the owner is cast to LockedPhotoMenuDialog, and its imageUri, onDeleted and getDialog() are
 * read at click time. Each action ends by cancelling the dialog if getDialog() returns one.
 */
package app.dialog.photomenu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.ui.locker.UnLockerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LockedMenuClickListener implements View.OnClickListener {

    /**
     * Must match a case in onClick; LockedPhotoMenuDialog passes 0, 1 and 2 for unlock, delete and
     * share. Any other value makes onClick throw a NullPointerException.
     */
    public final int index;
    public final Object owner;

    public LockedMenuClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (index) {
            case 0:
                LockedPhotoMenuDialog locker = (LockedPhotoMenuDialog) owner;
                Context c = locker.getContext();
                // With no context the unlock screen is skipped, but the dialog below is still
                // cancelled.
                if (c != null) {
                    Intent intent = new Intent(c, UnLockerActivity.class);
                    intent.setDataAndType(locker.imageUri, "image/*");
                    locker.startActivity(intent);
                }
                Dialog d = ((LockedPhotoMenuDialog) owner).getDialog();
                if (d != null) d.cancel();
                return;
            case 1:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Uses the clicked view's context rather than getContext().
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                Uri uri = ((LockedPhotoMenuDialog) owner).imageUri;
                Intrinsics.checkNotNullParameter(uri, "uri");
                try {
                    // A failed delete is only printed; onDeleted below still runs, so callers are
                    // notified of a deletion even when the resolver threw.
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Function0<Unit> onDeleted = ((LockedPhotoMenuDialog) owner).onDeleted;
                if (onDeleted != null) onDeleted.invoke();
                Dialog dialog1 = ((LockedPhotoMenuDialog) owner).getDialog();
                if (dialog1 != null) dialog1.cancel();
                return;
            case 2:
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Context context1 = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "it.context");
                Uri uri1 = ((LockedPhotoMenuDialog) owner).imageUri;
                Intrinsics.checkNotNullParameter(uri1, "uri");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri1);
                intent.setType("image/*");
                // The chooser is titled with the label_share string, and the chosen app receives
                // the URI as EXTRA_STREAM.
                context1.startActivity(Intent.createChooser(intent, context1.getResources().getText(R.string.label_share)));
                Dialog dialog2 = ((LockedPhotoMenuDialog) owner).getDialog();
                if (dialog2 != null) dialog2.cancel();
                return;
            default:
                throw null;
        }
    }
}
