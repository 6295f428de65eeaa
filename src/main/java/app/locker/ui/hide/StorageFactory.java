package app.locker.ui.hide;

import android.os.Build;

import app.crypto.AppContext;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;

/**
 * Chooses the store by API level. Level 29 and up uses ScopedStorage, older levels use
 * LegacyStorage. AppContext.context must be set first.
 */
public final class StorageFactory extends h.n.b.e_2 implements h.n.a.a<LockedImageStore> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    @Override
    public LockedImageStore a() {
        return Build.VERSION.SDK_INT >= 29 ? (LockedImageStore) (new ScopedStorage(AppContext.context)) : (LockedImageStore) (new LegacyStorage(AppContext.context));
    }

    public StorageFactory() {
        super(0);
    }
}
