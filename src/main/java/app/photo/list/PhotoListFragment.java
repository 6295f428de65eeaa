/*
 * Base for the locked and unlocked photo lists. onViewCreated picks a LockedImageStore by Android
 * version, shows the subclass's directory and sets up a three-column grid. onResume calls
 * loadPhotos, which cancels the current loader and starts the one returned by createPhotoLoader.
 * onDestroyView cancels and drops that loader and clears the cached views. Subclasses supply the
 * loader, the directory and the title resource.
 */
package app.photo.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AppContext;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;
import app.locker.ProgressViewModel;
import app.model.ImageInfo;
import app.permission.PermissionType;
import app.permission.ViewIds;

import com.evsalia.photolocker.R;

import app.locker.permission.PermissionInfo;

import java.util.HashMap;
import java.util.List;

public abstract class PhotoListFragment extends Fragment {

    /**
     * Null until onViewCreated assigns it.
     */
    public LockedImageStore imageStore;

    /**
     * The loader currently running or last started; replaced on each loadPhotos and set to null
     * when the view is destroyed.
     */
    public ProgressViewModel<List<ImageInfo>> photoLoader;

    public final void loadPhotos() {
        Context context = getActivity();
        // With no activity attached the permission check is skipped and loading still proceeds.
        if (context != null) {
            PermissionInfo permissionInfo = PermissionType.STORAGE.permissionInfo;
            // Every permission listed for storage must be granted; a single denial returns before
            // any loader is touched.
            for (String permission : permissionInfo.permissions) {
                // Nothing is loaded while any storage permission is still denied
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
        }
        ProgressViewModel<List<ImageInfo>> progressViewModel = photoLoader;
        if (progressViewModel != null) {
            // The previous load is stopped before its replacement starts, so only the newest
            // loader is kept.
            progressViewModel.cancel();
        }
        ProgressViewModel<List<ImageInfo>> createPhotoLoader = createPhotoLoader();
        photoLoader = createPhotoLoader;
        // A subclass may return null, in which case nothing is started.
        if (createPhotoLoader != null) {
            createPhotoLoader.start();
        }
    }

    public abstract ProgressViewModel<List<ImageInfo>> createPhotoLoader();

    /**
     * Shown in the header; subclasses read it from imageStore, so it needs onViewCreated to have
     * run.
     */
    public abstract String getRelativePath();

    /**
     * A string resource id for the screen's title.
     */
    public abstract int getTitleRes();

    // Views looked up by id, kept until the view is destroyed
    public HashMap cachedViews;

    /**
     * Subclasses replace this along with findCachedView to use their own maps.
     */
    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id, otherwise finds it under getView() and caches it; returns
     * null when the fragment has no view.
     */
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Null before onViewCreated.
     */
    public final LockedImageStore getImageStore() {
        return this.imageStore;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_photo, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader and the cached views belong to the view being destroyed; a later onResume on
        // a new view starts a fresh loader.
        ProgressViewModel<List<ImageInfo>> progressViewModel = this.photoLoader;
        if (progressViewModel != null) {
            progressViewModel.cancel();
        }
        this.photoLoader = null;
        clearCachedViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up permissions granted and files changed while the
        // screen was away.
        loadPhotos();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        LockedImageStore lockedImageStore;
        // ScopedStorage is used from Android 10 (API 29), LegacyStorage below it; both are built
        // from AppContext.context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Context context = AppContext.context;
            lockedImageStore = new ScopedStorage(context);
        } else {
            Context context2 = AppContext.context;
            lockedImageStore = new LegacyStorage(context2);
        }
        // Assigned before getRelativePath, which subclasses resolve through this store.
        this.imageStore = lockedImageStore;
        // This first lookup fills the view cache for later callers.
        TextView textView = (TextView) findCachedView(ViewIds.text_view_relative_path);
        textView.setText(getRelativePath());
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        Context context3 = recyclerView.getContext();
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context3, 3));
    }
}
