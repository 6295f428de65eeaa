package app.gallery.adapter;

import android.content.Context;

import app.photo.list.LockedPhotoFragment;
import app.photo.list.PhotoListFragment;
import app.photo.list.UnlockedPhotoFragment;

import b.f.b.b.f.a.fk;

import e.m.d.r;
import e.m.d.w;

import java.util.List;

public final class GalleryPagerAdapter extends w {
    public final Context context;
    public final List<PhotoListFragment> tabs;

    // mask bit 4: behavior falls back to 0
    public GalleryPagerAdapter(Context context, r fm, int behavior, int mask) {
        super(fm, (mask & 4) != 0 ? 0 : behavior);
        this.context = context;
        // Tab order fixes page indices: 0 is locked, 1 is unlocked, so c() always returns 2. Each
        // adapter makes its own new fragments.
        this.tabs = fk.d0(new PhotoListFragment[]{new LockedPhotoFragment(), new UnlockedPhotoFragment()});
    }

    @Override
    public int c() {
        return this.tabs.size();
    }
}
