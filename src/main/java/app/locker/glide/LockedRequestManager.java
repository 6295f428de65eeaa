package app.locker.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Hands out LockedRequestBuilder instances and keeps stored options as LockedRequestOptions.
 */
public class LockedRequestManager extends RequestManager {

    public LockedRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // Other option types are copied onto a fresh LockedRequestOptions, so this always stores that
        // subclass.
        super.setRequestOptions((!(options instanceof LockedRequestOptions)) ? new LockedRequestOptions().apply(options) : options);
    }

    @Override
    public RequestBuilder as(Class cls) {
        // Every builder is created here, which is why the casts in the methods below hold.
        return new LockedRequestBuilder(glide, this, cls, context);
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        // super.asBitmap applies the private bitmap decode options to as(Bitmap.class).
        return (LockedRequestBuilder)super.asBitmap();
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (LockedRequestBuilder)super.asDrawable();
    }

    @Override
    public RequestBuilder<Drawable> load(Uri uri) {
        RequestBuilder<Drawable> builder = asDrawable();
        builder.load(uri);
        return (LockedRequestBuilder) builder;
    }

    @Override
    public RequestBuilder<Drawable> load(Object obj) {
        RequestBuilder<Drawable> builder = asDrawable();
        LockedRequestBuilder lockedRequestBuilder = (LockedRequestBuilder) builder;
        // Sets the model the same way as LockedRequestBuilder.load.
        lockedRequestBuilder.load(obj);
        return (LockedRequestBuilder) builder;
    }

}
