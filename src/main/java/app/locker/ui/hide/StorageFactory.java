/*
 * Builds the image store: ScopedStorage on Android 10 (Q) or later, LegacyStorage below that.
 * AppContext.context must be set before the first call, since both stores receive it.
 */
package app.locker.ui.hide;

import android.os.Build;

import app.crypto.AppContext;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StorageFactory extends Lambda<LockedImageStore> implements Function0<LockedImageStore> {
    public static final StorageFactory INSTANCE = new StorageFactory();

    @Override
    public LockedImageStore invoke() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ScopedStorage(AppContext.context) : new LegacyStorage(AppContext.context);
    }

    public StorageFactory() {
        super(0);
    }
}
