/*
 * Glide RequestOptions subclass whose overrides cast each result back to LockedRequestOptions, so
 * chained option calls keep this type. LockedRequestManager stores only this type as its default
 * options and wraps any other RequestOptions through apply. The casts rely on the superclass
 * returning this object or a copy of it.
 */
package app.locker.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class LockedRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public RequestOptions autoClone() {
        // Locks the options and turns on automatic cloning, so later changes build and return a
        // copy instead of modifying this locked instance.
        return (LockedRequestOptions) super.autoClone();
    }

    @Override
    public RequestOptions clone() {
        // Object.clone keeps the runtime class, which is why this cast holds.
        return (LockedRequestOptions) super.clone();
    }

    @Override
    public RequestOptions centerCrop() {
        return (LockedRequestOptions) super.centerCrop();
    }

    @Override
    public RequestOptions decode(Class<?> cls) {
        // Restricts the resource class the load decodes to, as asBitmap does with Bitmap.
        return (LockedRequestOptions) super.decode(cls);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (LockedRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy downsample) {
        return (LockedRequestOptions) super.downsample(downsample);
    }

    @Override
    public RequestOptions lock() {
        // Locks this instance and returns it; the private lock flag is reached through super.lock().
        return (LockedRequestOptions) super.lock();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return (LockedRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (LockedRequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (LockedRequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions override(int width, int height) {
        // Sets the pixel size used for decoding instead of the target view's size.
        return (LockedRequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (LockedRequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        // Option values count in the load's cache key, so differing values load separately.
        return (LockedRequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return (LockedRequestOptions) super.signature(signature);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return (LockedRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        // super.transform reaches the package-private transform(transformation, true), the same as
        // LockedRequestBuilder.transform.
        return (LockedRequestOptions) super.transform(transformation);
    }

    @Override
    public RequestOptions useAnimationPool(boolean flag) {
        return (LockedRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    public LockedRequestOptions apply(BaseRequestOptions<?> options) {
        // Returns the concrete type so a fresh LockedRequestOptions can copy another options
        // object in one chained call, as LockedRequestManager.setRequestOptions does.
        return (LockedRequestOptions) super.apply(options);
    }

}
