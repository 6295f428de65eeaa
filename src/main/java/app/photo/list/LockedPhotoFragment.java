/*
 * Lists images in the store's locked directory, with loading driven by PhotoListFragment.
 * createPhotoLoader builds a ProgressViewModel from a loader that lists the locked directory and a
 * display callback that fills the grid and toggles the guide text. A click on an image goes
 * through LockedPhotoClickHandler to showPhotoDialog, and the menu dialog receives a
 * LockedPhotoReloadAction that calls loadPhotos again. View lookups use this class's own map
 * instead of the base class's cachedViews.
 */
package app.photo.list;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.LockedImageStore;
import app.dialog.photomenu.LockedPhotoMenuDialog;
import app.gallery.adapter.ImageGalleryAdapter;
import app.locker.ProgressViewModel;
import app.model.ImageInfo;
import app.permission.ViewIds;

import com.evsalia.photolocker.R;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LockedPhotoFragment extends PhotoListFragment {

    /**
     * Both findCachedView and clearCachedViews are overridden to use this map, so the inherited
     * cachedViews stays empty here.
     */
    public HashMap lockedCachedViews;

    @Override
    public void clearCachedViews() {
        HashMap hashMap = lockedCachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        // Created lazily on the first lookup.
        if (lockedCachedViews == null) {
            lockedCachedViews = new HashMap();
        }
        View view = (View) lockedCachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Without a view hierarchy (before onCreateView or after it is destroyed) null is
            // returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A missing id stores null, so get returns null next time and the lookup is repeated.
            lockedCachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Only valid after onViewCreated has set the store; before that the store is null.
     */
    @Override
    public String getRelativePath() {
        return getImageStore().lockedDirectory;
    }

    @Override
    public void onDestroyView() {
        // The base call cancels the loader and calls clearCachedViews, which dispatches to this
        // class's override.
        super.onDestroyView();
        HashMap hashMap = lockedCachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.label_locked_photo;
    }

    public static final void showPhotoDialog(
            LockedPhotoFragment fragment, ImageInfo imageInfo) {
        // Null when the fragment is not attached; then no menu is shown.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            LockedPhotoMenuDialog dialog = new LockedPhotoMenuDialog(imageInfo.uri,
                    new LockedPhotoReloadAction(fragment, imageInfo));
            // The dialog's simple class name serves as the fragment tag.
            dialog.show(fragmentManager, LockedPhotoMenuDialog.class.getSimpleName());
        }
    }

    @Override
    public ProgressViewModel<List<ImageInfo>> createPhotoLoader() {
        // invoke reads the store when it runs, so the store set in onViewCreated must already
        // exist.
        final class PhotoListLoader extends Lambda<List<? extends ImageInfo>> implements Function0<List<? extends ImageInfo>> {

            public PhotoListLoader() {
                super(0);
            }

            @Override
            public List<? extends ImageInfo> invoke() {
                LockedImageStore store = getImageStore();
                return store.listImages(store.lockedDirectory);
            }
        }
        // The loader supplies the list and LockedPhotoListDisplay receives it for display.
        return new ProgressViewModel(null, new PhotoListLoader(),
                new LockedPhotoListDisplay(), 1);
    }

    // Shows the loaded images, or the guide text when there are none
    final class LockedPhotoListDisplay extends Lambda<Unit> implements Function1<List<? extends ImageInfo>, Unit> {

        /**
         * Lets LockedPhotoClickHandler reach this fragment from the display callback.
         */
        final LockedPhotoFragment fragment = LockedPhotoFragment.this;

        public LockedPhotoListDisplay() {
            super(1);
        }

        @Override
        public Unit invoke(List<? extends ImageInfo> list) {
            // Null once the view is gone, in which case the adapter is not set.
            RecyclerView recyclerView = (RecyclerView) LockedPhotoFragment.this.findCachedView(ViewIds.recycler_view);
            if (recyclerView != null) {
                // A new adapter replaces the old one on every delivered list, so a reload shows
                // the fresh contents.
                recyclerView.setAdapter(new ImageGalleryAdapter(
                        (List<ImageInfo>) list, new LockedPhotoClickHandler(this), null, 4));
            }
            TextView emptyTextView = (TextView) LockedPhotoFragment.this.findCachedView(ViewIds.text_view_empty);
            // The guide shows only for an empty list.
            if (emptyTextView != null) {
                emptyTextView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // The text is set even when the view is hidden, so it is correct whenever it
                // becomes visible.
                emptyTextView.setText(R.string.text_locked_photo_guide);
            }
            return Unit.INSTANCE;
        }
    }
}
