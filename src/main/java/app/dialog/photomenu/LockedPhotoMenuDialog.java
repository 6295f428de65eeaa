/*
 * Shows a locked photo in a dialog with unlock, delete and share buttons. onCreateDialog inflates
 * the layout, has Glide decode the image through LockedPhotoModel, and gives each button a
 * LockedMenuClickListener whose index (0 unlock, 1 delete, 2 share) picks its action. Those
 * listeners read imageUri and onDeleted back from this fragment.
 */
package app.dialog.photomenu;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.permission.ViewIds;
import app.locker.glide.LockedPhotoModel;

import com.evsalia.photolocker.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 锁定界面图片菜单对话框
 */
public final class LockedPhotoMenuDialog extends DialogFragment {
    public final Uri imageUri;
    /**
     * Run after the delete button's attempt; may be null, in which case nothing is notified.
     */
    public final Function0<Unit> onDeleted;

    public LockedPhotoMenuDialog(Uri uri, Function0<Unit> onDeleted) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.imageUri = uri;
        this.onDeleted = onDeleted;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        View view = View.inflate(context, R.layout.dialog_locked_photo_menu, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Loads a LockedPhotoModel built from the URI and a fixed string instead of the URI
        // itself, so Glide uses the model loader for that type rather than reading the raw URI as
        // the unlocked dialog does.
        Glide.with((PhotoView) view.findViewById(ViewIds.image_view)).load(new LockedPhotoModel(imageUri, "codemaker")).into((PhotoView) view.findViewById(ViewIds.image_view));
        ((Button) view.findViewById(ViewIds.button_unlock)).setOnClickListener(new LockedMenuClickListener(0, this));
        ((Button) view.findViewById(ViewIds.button_delete)).setOnClickListener(new LockedMenuClickListener(1, this));
        ((Button) view.findViewById(ViewIds.button_share)).setOnClickListener(new LockedMenuClickListener(2, this));
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(this.getContext()).setView(view).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild…ew)\n            .create()");
        return alertDialog;
    }

    /**
     * Only defers to the superclass; nothing is released here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
