/*
 * Glide calls registerComponents while it builds its registry and asks getRequestManagerFactory
 * for each new request manager. Manifest parsing is off, so modules declared in the manifest are
 * not read, and no module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.locker.glide.LockedPhotoLoaderFactory;
import app.locker.glide.LockedPhotoModel;
import app.locker.glide.LockedRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, which Glide looks up by this name: locked photos load through
 * LockedPhotoLoaderFactory, and every request manager is a LockedRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // prepend makes this factory the first one tried for LockedPhotoModel sources, ahead of
        // any loader Glide registers itself.
        registry.prepend(LockedPhotoModel.class, InputStream.class, new LockedPhotoLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference needs LockedRequestManager to take the same arguments as
        // RequestManagerFactory.build.
        return LockedRequestManager::new;
    }
}
