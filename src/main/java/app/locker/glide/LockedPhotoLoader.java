package app.locker.glide;

import android.os.Build;

import app.crypto.AppContext;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import h.n.b.d_2;

/**
 * Maps a LockedPhotoModel to an InputStream through a new LockedPhotoFetcher.
 */
public final class LockedPhotoLoader implements ModelLoader {

    public final LockedImageStore storage;

    public LockedPhotoLoader() {
        // The storage is picked once per loader, using the same API 29 threshold as the fetcher.
        this.storage = (Build.VERSION.SDK_INT >= 29)
                ? new ScopedStorage(AppContext.context)
                : new LegacyStorage(AppContext.context);
    }

    @Override
    public LoadData buildLoadData(Object obj, int width, int height, Options options) {
        // The cast comes before the null check, so an object of another type throws
        // ClassCastException.
        LockedPhotoModel model = (LockedPhotoModel) obj;
        if (model == null) {
            d_2.f("model");
            throw null;
        }
        if (options == null) {
            d_2.f("options");
            throw null;
        }
        return new LoadData<>(new ObjectKey(model), new LockedPhotoFetcher(model));
    }

    @Override
    public boolean handles(Object obj) {
        LockedPhotoModel model = (LockedPhotoModel) obj;
        if (model == null) {
            d_2.f("model");
            throw null;
        }
        // The answer comes entirely from the storage's key check for this uri and key.
        return storage.isKeyValid(model.uri, model.key);
    }

}
