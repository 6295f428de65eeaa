package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageInfo;

import b.d.a.i_2;

import com.evsalia.photolocker.R;

import h.j_2;
import h.n.b.d_2;

import java.util.List;

/**
 * 图片网格适配器
 */
public class BaseImageAdapter extends RecyclerView.g_2 {
    public final List<ImageInfo> images;
    public final h.n.a.b_2<ImageInfo, j_2> onItemClick;
    public final h.n.a.b_2<ImageInfo, j_2> onItemLongClick;

    /**
     * Keeps the list by reference, so a() reads its live size; the wildcard callbacks are cast
     * unchecked to ImageInfo callbacks.
     */
    public BaseImageAdapter(List<ImageInfo> images, h.n.a.b_2<? super ImageInfo, j_2> onItemClick,
                            h.n.a.b_2<? super ImageInfo, j_2> onItemLongClick) {
        this.images = images;
        this.onItemClick = (h.n.a.b_2<ImageInfo, j_2>) onItemClick;
        this.onItemLongClick = (h.n.a.b_2<ImageInfo, j_2>) onItemLongClick;
    }

    // mask bit 2: no click callback; the long-click callback is always null
    public BaseImageAdapter(List<ImageInfo> images, h.n.a.b_2<ImageInfo, j_2> onItemClick,
                            h.n.a.b_2<ImageInfo, j_2> onItemLongClick, int mask) {
        h.n.a.b_2<ImageInfo, j_2> clickCallback = (mask & 2) != 0 ? null : onItemClick;
        int longClickMask = mask & 4;
        this.images = images;
        this.onItemClick = clickCallback;
        this.onItemLongClick = null;
    }

    @Override
    public RecyclerView.d0 e(ViewGroup parent, int viewType) {
        if (parent == null) {
            d_2.f("parent");
            throw null;
        }
        // Inflated with attach false; RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery_list, parent, false);
        d_2.b(view, "LayoutInflater.from(pare…lery_list, parent, false)");
        // Every holder gets the same two callbacks, and either may be null.
        return new ImageViewHolder(view, onItemClick, onItemLongClick);
    }

    /**
     * Binding goes through bindImage so subclasses override only that.
     */
    @Override
    public void d(RecyclerView.d0 holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        if (holder == null) {
            d_2.f("holder");
            throw null;
        }
        // position must index into images; a null entry throws rather than binding.
        ImageInfo imageInfo = images.get(position);
        if (imageInfo == null) {
            d_2.f("<set-?>");
            throw null;
        }
        // imageInfo must be set here before any click; clicking a holder that was never bound
        // throws.
        holder.imageInfo = imageInfo;
        holder.textView.setText(imageInfo.displayName);
        ((i_2) b.d.a.c.d(holder.imageView).m(imageInfo.uri).d()).F(holder.imageView);
    }

    @Override
    public int a() {
        return images.size();
    }

    /**
     * Listeners are set once and read imageInfo at click time, so a recycled holder reports its
     * current item.
     */
    public static final class ImageViewHolder extends RecyclerView.d0 {

        public ImageViewHolder(View itemView,
                               h.n.a.b_2<? super ImageInfo, j_2> onItemClick,
                               h.n.a.b_2<? super ImageInfo, j_2> onItemLongClick) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    if (onItemClick != null) {
                        ImageInfo imageInfo = ImageViewHolder.this.imageInfo;
                        if (imageInfo == null) {
                            d_2.g("imageInfo");
                            throw null;
                        }
                        onItemClick.c(imageInfo);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public final boolean onLongClick(View it) {
                    if (onItemLongClick != null) {
                        ImageInfo imageInfo = ImageViewHolder.this.imageInfo;
                        if (imageInfo == null) {
                            d_2.g("imageInfo");
                            throw null;
                        }
                        onItemLongClick.c(imageInfo);
                    }
                    // Returns true even with no callback, consuming the long press so no click
                    // follows it.
                    return true;
                }
            });
            View findViewById = itemView.findViewById(R.id.image_view);
            d_2.b(findViewById, "itemView.findViewById(R.id.image_view)");
            this.imageView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.text_view);
            d_2.b(findViewById2, "itemView.findViewById(R.id.text_view)");
            this.textView = (TextView) findViewById2;
        }

        public ImageInfo imageInfo;
        public final ImageView imageView;
        public final TextView textView;
    }
}
