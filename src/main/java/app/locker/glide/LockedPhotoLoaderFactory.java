/*
 * Glide factory for loading LockedPhotoModel into an InputStream; each build call returns a fresh
 * LockedPhotoLoader, and teardown has nothing to release.
 */
package app.locker.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class LockedPhotoLoaderFactory implements ModelLoaderFactory<LockedPhotoModel, InputStream> {

    @Override
    public ModelLoader<LockedPhotoModel, InputStream> build(MultiModelLoaderFactory factory) {
        return new LockedPhotoLoader();
    }

    @Override
    public void teardown() {
    }

}
