/*
 * Shows the same grid cells as BaseImageAdapter but loads each thumbnail through LockedPhotoModel
 * instead of the raw URI; click and view-holder handling is inherited unchanged.
 */
package app.gallery.adapter;

import app.locker.glide.LockedPhotoModel;
import app.model.ImageInfo;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 图片网格适配器
 */
public final class ImageGalleryAdapter extends BaseImageAdapter {

    // mask bit 2: no click callback; the long-click callback is always null
    public ImageGalleryAdapter(List<ImageInfo> images, Function1<ImageInfo, Unit> onItemClick,
                               Function1<ImageInfo, Unit> onItemLongClick, int mask) {
        // The long-click argument is ignored and null is passed, so long presses do nothing here.
        super(images, (mask & 2) != 0 ? null : onItemClick, null);
    }

    @Override
    public void bindImage(ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ImageInfo imageInfo = images.get(position);
        Intrinsics.checkNotNullParameter(imageInfo, "<set-?>");
        holder.imageInfo = imageInfo;
        holder.textView.setText(imageInfo.displayName);
        // Uses the same fixed string as the locked menu dialog when building its model.
        Glide.with(holder.imageView).load(new LockedPhotoModel(imageInfo.uri, "codemaker")).centerCrop().into(holder.imageView);
    }
}
