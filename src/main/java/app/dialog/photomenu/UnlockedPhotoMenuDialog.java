/*
 * Shows an unlocked photo in a dialog with view, lock, delete and share buttons. onCreateDialog
 * inflates the layout, has Glide load the image straight from its URI into a PhotoView, and wires
 * each button to an UnlockedMenuClickListener whose index selects its action. The listeners read
 * imageUri and onDeleted back from this fragment and cancel the dialog afterwards.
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

import com.evsalia.photolocker.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 解锁界面图片菜单对话框
 */
public final class UnlockedPhotoMenuDialog extends DialogFragment {
    public final Uri imageUri;
    /**
     * Called after the delete button's attempt, even a failed one; null is allowed.
     */
    public final Function0<Unit> onDeleted;

    public UnlockedPhotoMenuDialog(Uri uri, Function0<Unit> onDeleted) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.imageUri = uri;
        this.onDeleted = onDeleted;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.getContext();
        View view = View.inflate(context, R.layout.dialog_unlocked_photo_menu, null);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // Loads the URI directly, with no model wrapper. The buttons below pass indices 0 view, 1
        // lock, 2 delete and 3 share, which must stay in step with the cases in
        // UnlockedMenuClickListener.onClick.
        Glide.with((PhotoView) view.findViewById(ViewIds.image_view)).load(imageUri).into((PhotoView) view.findViewById(ViewIds.image_view));
        ((Button) view.findViewById(ViewIds.button_detail_view)).setOnClickListener(new UnlockedMenuClickListener(0, this));
        ((Button) view.findViewById(ViewIds.button_lock)).setOnClickListener(new UnlockedMenuClickListener(1, this));
        ((Button) view.findViewById(ViewIds.button_delete)).setOnClickListener(new UnlockedMenuClickListener(2, this));
        ((Button) view.findViewById(ViewIds.button_share)).setOnClickListener(new UnlockedMenuClickListener(3, this));
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(this.getContext()).setView(view).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild…ew)\n            .create()");
        return alertDialog;
    }

    /**
     * Just calls through; no state is cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
