/*
 * Feeds a list of ImageInfo into a RecyclerView as cells with a thumbnail and a name.
 * onCreateViewHolder inflates item_gallery_list and builds an ImageViewHolder that holds the click
 * and long-click callbacks. onBindViewHolder delegates to bindImage, which stores the current item
 * on the holder, so the holder's listeners report whichever item was bound last. Subclasses
 * override bindImage to change how thumbnails load.
 */
package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageInfo;

import com.bumptech.glide.Glide;
import com.evsalia.photolocker.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 图片网格适配器
 */
public class BaseImageAdapter extends RecyclerView.Adapter {
    public final List<ImageInfo> images;
    /**
     * Both callbacks may be null; a null one leaves taps or long presses without action, though
     * the long press is still consumed.
     */
    public final Function1<ImageInfo, Unit> onItemClick;
    public final Function1<ImageInfo, Unit> onItemLongClick;

    /**
     * Keeps the list by reference, so getItemCount() reads its live size; the wildcard callbacks are cast
     * unchecked to ImageInfo callbacks.
     */
    public BaseImageAdapter(List<ImageInfo> images, Function1<? super ImageInfo, Unit> onItemClick,
                            Function1<? super ImageInfo, Unit> onItemLongClick) {
        this.images = images;
        this.onItemClick = (Function1<ImageInfo, Unit>) onItemClick;
        this.onItemLongClick = (Function1<ImageInfo, Unit>) onItemLongClick;
    }

    // mask bit 2: no click callback; the long-click callback is always null
    public BaseImageAdapter(List<ImageInfo> images, Function1<ImageInfo, Unit> onItemClick,
                            Function1<ImageInfo, Unit> onItemLongClick, int mask) {
        // For example, mask 3 gives 3 & 2 = 2, so the click callback is dropped; mask 1 gives 0
        // and keeps it.
        Function1<ImageInfo, Unit> clickCallback = (mask & 2) != 0 ? null : onItemClick;
        this.images = images;
        this.onItemClick = clickCallback;
        this.onItemLongClick = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…lery_list, parent, false)");
        // Each holder gets the adapter-wide callbacks, not per-item ones; the item comes from the
        // holder's imageInfo at click time.
        return new ImageViewHolder(view, onItemClick, onItemLongClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position must be below the list's current size, because the constructor keeps the
        // caller's list reference and reads it live.
        ImageInfo imageInfo = images.get(position);
        // A null entry in the list fails this check with an exception before the holder is
        // touched.
        Intrinsics.checkNotNullParameter(imageInfo, "<set-?>");
        holder.imageInfo = imageInfo;
        holder.textView.setText(imageInfo.displayName);
        // centerCrop fills the cell, cropping the image to its bounds.
        Glide.with(holder.imageView).load(imageInfo.uri).centerCrop().into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Created once per recycled cell; imageInfo changes on every bind while the listeners set here
     * stay the same.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View itemView,
                               Function1<? super ImageInfo, Unit> onItemClick,
                               Function1<? super ImageInfo, Unit> onItemLongClick) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    if (onItemClick != null) {
                        ImageInfo imageInfo = ImageViewHolder.this.imageInfo;
                        // A click before any bind would find imageInfo unset and throw.
                        if (imageInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageInfo");
                            throw null;
                        }
                        onItemClick.invoke(imageInfo);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View it) {
                    if (onItemLongClick != null) {
                        ImageInfo imageInfo = ImageViewHolder.this.imageInfo;
                        if (imageInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imageInfo");
                            throw null;
                        }
                        onItemLongClick.invoke(imageInfo);
                    }
                    // Returning true consumes the long press in every case, even with no callback,
                    // so the click listener does not also fire.
                    return true;
                }
            });
            View findViewById = itemView.findViewById(R.id.image_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.image_view)");
            this.imageView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.text_view);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.text_view)");
            this.textView = (TextView) findViewById2;
        }

        /**
         * Set by bindImage; null until the first bind.
         */
        public ImageInfo imageInfo;
        public final ImageView imageView;
        public final TextView textView;
    }
}
