/*
 * Glide model loader for LockedPhotoModel. handles accepts a model only when the storage reports
 * its key valid for its URI, and buildLoadData pairs an ObjectKey of the model with a new
 * LockedPhotoFetcher.
 */
package app.locker.glide;

import android.os.Build;

import app.crypto.AppContext;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import kotlin.jvm.internal.Intrinsics;

public final class LockedPhotoLoader implements ModelLoader {

    public final LockedImageStore storage;

    public LockedPhotoLoader() {
        this.storage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? new ScopedStorage(AppContext.context)
                : new LegacyStorage(AppContext.context);
    }

    @Override
    public LoadData buildLoadData(Object obj, int width, int height, Options options) {
        LockedPhotoModel model = (LockedPhotoModel) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(options, "options");
        // The cache key is the model itself, so two models with equal URI and key share cached
        // results; width, height and options do not enter the key.
        return new LoadData<>(new ObjectKey(model), new LockedPhotoFetcher(model));
    }

    @Override
    public boolean handles(Object obj) {
        LockedPhotoModel model = (LockedPhotoModel) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        return storage.isKeyValid(model.uri, model.key);
    }

}
