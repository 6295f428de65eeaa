package app.locker.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import b.d.a.i_2;
import b.d.a.j_2;
import b.d.a.o.h_2;
import b.d.a.o.m;

/**
 * Hands out LockedRequestBuilder instances and keeps stored options as LockedRequestOptions.
 */
public class LockedRequestManager extends j_2 {

    public LockedRequestManager(b.d.a.c glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void q(b.d.a.r.e_2 options) {
        // Other option types are copied onto a fresh LockedRequestOptions, so q always stores that
        // subclass.
        super.q((!(options instanceof LockedRequestOptions)) ? new LockedRequestOptions().b(options) : options);
    }

    @Override
    public i_2 i(Class cls) {
        // Every builder is created here, which is why the casts in j, k, m and n hold.
        return new LockedRequestBuilder(e_4, this, cls, f);
    }

    @Override
    public i_2 j() {
        return (LockedRequestBuilder)i(Bitmap.class).B_2(j_2.p);
    }

    @Override
    public i_2 k() {
        return (LockedRequestBuilder)super.k();
    }

    @Override
    public i_2 m(Uri uri) {
        i_2 builder = k();
        builder.G(uri);
        return (LockedRequestBuilder) builder;
    }

    @Override
    public i_2 n(Object obj) {
        i_2 builder = k();
        LockedRequestBuilder lockedRequestBuilder = (LockedRequestBuilder) builder;
        // Sets the same fields as LockedRequestBuilder.H.
        lockedRequestBuilder.J = obj;
        lockedRequestBuilder.M = true;
        return (LockedRequestBuilder) builder;
    }

}
