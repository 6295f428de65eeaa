package app.gallery.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.photo.list.LockedPhotoFragment;
import app.photo.list.PhotoListFragment;
import app.photo.list.UnlockedPhotoFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GalleryPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<PhotoListFragment> tabs;

    // mask bit 4: behavior falls back to 0
    public GalleryPagerAdapter(Context context, FragmentManager fm, int behavior, int mask) {
        super(fm, (mask & 4) != 0 ? 0 : behavior);
        this.context = context;
        // Tab order fixes page indices: 0 is locked, 1 is unlocked, so getCount() always returns 2. Each
        // adapter makes its own new fragments.
        this.tabs = CollectionsKt.listOf(new PhotoListFragment[]{new LockedPhotoFragment(), new UnlockedPhotoFragment()});
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.tabs.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.context.getString(this.tabs.get(position).getTitleRes());
    }
}
