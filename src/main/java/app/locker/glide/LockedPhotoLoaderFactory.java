package app.locker.glide;

import b.d.a.n.v.n;
import b.d.a.n.v.o;
import b.d.a.n.v.r;

import java.io.InputStream;

public final class LockedPhotoLoaderFactory implements o<LockedPhotoModel, InputStream> {

    /**
     * Each call returns a new loader, and each loader has its own storage instance.
     */
    @Override
    public n<LockedPhotoModel, InputStream> b(r factory) {
        return new LockedPhotoLoader();
    }

}
