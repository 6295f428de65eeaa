package app.gallery.adapter;

import app.locker.glide.LockedPhotoModel;
import app.model.ImageInfo;

import b.d.a.i_2;

import h.j_2;
import h.n.b.d_2;

import java.util.List;

/**
 * 图片网格适配器
 */
public final class ImageGalleryAdapter extends BaseImageAdapter {

    // mask bit 2: no click callback; the long-click callback is always null
    public ImageGalleryAdapter(List<ImageInfo> images, h.n.a.b_2<ImageInfo, j_2> onItemClick,
                               h.n.a.b_2<ImageInfo, j_2> onItemLongClick, int mask) {
        // onItemLongClick is never forwarded, so a long press in this grid does nothing but
        // consume the event.
        super(images, (mask & 2) != 0 ? null : onItemClick, null);
        int longClickMask = mask & 4;
    }

    /**
     * Same as the base bind, except the image loads through LockedPhotoModel instead of the raw
     * uri.
     */
    @Override
    public void bindImage(ImageViewHolder holder, int position) {
        if (holder == null) {
            d_2.f("holder");
            throw null;
        }
        ImageInfo imageInfo = images.get(position);
        if (imageInfo == null) {
            d_2.f("<set-?>");
            throw null;
        }
        holder.imageInfo = imageInfo;
        holder.textView.setText(imageInfo.displayName);
        ((i_2) b.d.a.c.d(holder.imageView).n(new LockedPhotoModel(imageInfo.uri, "SECRET_PLACEHOLDER")).d()).F(holder.imageView);
    }
}
