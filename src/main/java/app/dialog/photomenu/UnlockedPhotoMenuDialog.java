package app.dialog.photomenu;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;

import app.permission.ViewIds;

import com.evsalia.photolocker.R;
import com.github.chrisbanes.photoview.PhotoView;

import e.b.k.f_2;

import h.j_2;
import h.n.b.d_2;

/**
 * 解锁界面图片菜单对话框
 */
public final class UnlockedPhotoMenuDialog extends e.m.d.c {
    public final Uri imageUri;
    public final h.n.a.a<j_2> onDeleted;

    /**
     * A null uri is rejected by throwing; onDeleted may be null, and the listener checks it before
     * calling it.
     */
    public UnlockedPhotoMenuDialog(Uri uri, h.n.a.a<j_2> onDeleted) {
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
        View view = View.inflate(context, R.layout.dialog_unlocked_photo_menu, null);
        d_2.b(view, "view");
        // Loads the plain uri, unlike the locked menu, which goes through LockedPhotoModel. The
        // listener indices below must match its switch: 0 view, 1 lock, 2 delete, 3 share.
        b.d.a.c.d((PhotoView) view.findViewById(ViewIds.image_view)).m(imageUri).F((PhotoView) view.findViewById(ViewIds.image_view));
        ((Button) view.findViewById(ViewIds.button_detail_view)).setOnClickListener(new UnlockedMenuClickListener(0, this));
        ((Button) view.findViewById(ViewIds.button_lock)).setOnClickListener(new UnlockedMenuClickListener(1, this));
        ((Button) view.findViewById(ViewIds.button_delete)).setOnClickListener(new UnlockedMenuClickListener(2, this));
        ((Button) view.findViewById(ViewIds.button_share)).setOnClickListener(new UnlockedMenuClickListener(3, this));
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
