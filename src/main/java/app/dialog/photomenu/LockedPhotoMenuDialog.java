package app.dialog.photomenu;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;

import app.permission.ViewIds;
import app.locker.glide.LockedPhotoModel;

import com.evsalia.photolocker.R;
import com.github.chrisbanes.photoview.PhotoView;

import e.b.k.f_2;

import h.j_2;
import h.n.b.d_2;

/**
 * 锁定界面图片菜单对话框
 */
public final class LockedPhotoMenuDialog extends e.m.d.c {
    public final Uri imageUri;
    public final h.n.a.a<j_2> onDeleted;

    /**
     * A null uri is rejected by throwing; onDeleted may be null.
     */
    public LockedPhotoMenuDialog(Uri uri, h.n.a.a<j_2> onDeleted) {
        if (uri == null) {
            d_2.f("uri");
            throw null;
        }
        this.imageUri = uri;
        this.onDeleted = onDeleted;
    }

    @Override
    public Dialog A0(Bundle savedInstanceState) {
        Context context = this.l();
        View view = View.inflate(context, R.layout.dialog_locked_photo_menu, null);
        d_2.b(view, "view");
        // Loads through LockedPhotoModel with the uri and a fixed second argument, the same path
        // the gallery grid uses. Listener indices: 0 unlock, 1 delete, 2 share, which differ from
        // the unlocked menu's.
        b.d.a.c.d((PhotoView) view.findViewById(ViewIds.image_view)).n(new LockedPhotoModel(imageUri, "SECRET_PLACEHOLDER")).F((PhotoView) view.findViewById(ViewIds.image_view));
        ((Button) view.findViewById(ViewIds.button_unlock)).setOnClickListener(new LockedMenuClickListener(0, this));
        ((Button) view.findViewById(ViewIds.button_delete)).setOnClickListener(new LockedMenuClickListener(1, this));
        ((Button) view.findViewById(ViewIds.button_share)).setOnClickListener(new LockedMenuClickListener(2, this));
        b.f.b.c.x.b_2 builder = new b.f.b.c.x.b_2(this.l());
        AlertController.b_2 params = builder.a;
        params.u = view;
        params.t = 0;
        params.v = false;
        f_2 alertDialog = builder.a();
        d_2.b(alertDialog, "MaterialAlertDialogBuild…ew)\n            .create()");
        return alertDialog;
    }

    @Override
    public void P() {
        super.P();
    }
}
