/*
 * Glide RequestBuilder subclass created by LockedRequestManager.as, so every request from that
 * manager starts as this type. Each override delegates to the superclass, which holds the real
 * state, and casts the result back to LockedRequestBuilder. The cast succeeds only while the
 * superclass returns this builder or a copy of it; any other RequestBuilder would throw
 * ClassCastException.
 */
package app.locker.glide;

import android.content.Context;
import android.net.Uri;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Every option method re-casts to LockedRequestBuilder, so chained calls keep this type. An
 * override added without the cast returns the plain RequestBuilder to callers.
 */
public class LockedRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * The transcode class sets what type the request produces, such as Bitmap or Drawable.
     */
    public LockedRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public LockedRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is a LockedRequestBuilder as well and
        // the cast holds.
        return (LockedRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // A null listener is ignored, and later listeners are appended rather than replacing
        // earlier ones; the private listener list is reached through super.addListener.
        return (LockedRequestBuilder) super.addListener(listener);
    }

    @Override
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        // Settings present in the given options override those already on this builder.
        return (LockedRequestBuilder) super.apply(options);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Uri uri) {
        // Both loads set the model through super.load, the private model fields' only way in.
        return (LockedRequestBuilder) super.load(uri);
    }

    @Override
    public RequestBuilder<TranscodeType> load(Object obj) {
        return (LockedRequestBuilder) super.load(obj);
    }

    @Override
    public RequestBuilder<TranscodeType> centerCrop() {
        return (LockedRequestBuilder)super.centerCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (LockedRequestBuilder)super.decode(cls);
    }

    @Override
    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (LockedRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestBuilder<TranscodeType> downsample(DownsampleStrategy downsample) {
        return (LockedRequestBuilder)super.downsample(downsample);
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants apply their transformation only to resource types that have one
        // registered, instead of failing for others.
        return (LockedRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalFitCenter() {
        return (LockedRequestBuilder)super.optionalFitCenter();
    }

    @Override
    public RequestBuilder<TranscodeType> optionalCenterInside() {
        return (LockedRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public RequestBuilder<TranscodeType> override(int width, int height) {
        // Fixes the decode size in pixels instead of taking it from the target view.
        return (LockedRequestBuilder)super.override(width, height);
    }

    @Override
    public RequestBuilder<TranscodeType> priority(Priority priority) {
        return (LockedRequestBuilder)super.priority(priority);
    }

    @Override
    public RequestBuilder<TranscodeType> set(Option option, Object value) {
        return (LockedRequestBuilder)super.set(option, value);
    }

    @Override
    public RequestBuilder<TranscodeType> signature(Key signature) {
        // The signature joins the cache key, so a new signature makes Glide treat the same model
        // as a new entry.
        return (LockedRequestBuilder)super.signature(signature);
    }

    @Override
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        // Passing true keeps results out of the memory cache; the disk cache still follows
        // diskCacheStrategy separately.
        return (LockedRequestBuilder)super.skipMemoryCache(flag);
    }

    @Override
    public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // super.transform reaches the package-private transform(transformation, true), the same
        // as the options class.
        return (LockedRequestBuilder)super.transform(transformation);
    }

    @Override
    public RequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (LockedRequestBuilder)super.useAnimationPool(flag);
    }

}
