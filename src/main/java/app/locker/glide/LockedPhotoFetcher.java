/*
 * Supplies Glide with the decoded stream of a locked photo. loadData picks a scoped or legacy
 * LockedImageStore by SDK level and opens the model's URI through the content resolver. It then
 * hands the key, an asset stream named by the store, and the source stream to the store's cipher.
 * The resulting stream goes to the callback and is kept until cleanup closes it.
 */
package app.locker.glide;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import app.crypto.AppContext;
import app.crypto.ImageCipher;
import app.crypto.LegacyStorage;
import app.crypto.LockedImageStore;
import app.crypto.ScopedStorage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class LockedPhotoFetcher implements DataFetcher<InputStream> {

    public final LockedPhotoModel model;
    public InputStream cachedStream;

    public LockedPhotoFetcher(LockedPhotoModel model) {
        this.model = model;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        // Reports the data as local, which Glide's caching strategies take into account.
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        try {
            InputStream stream = null;
            Intrinsics.checkNotNullParameter(priority, "priority");
            Intrinsics.checkNotNullParameter(callback, "callback");
            // Android Q is API 29; devices from there on get ScopedStorage, older ones
            // LegacyStorage. The store is rebuilt on every load.
            final LockedImageStore imageStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ScopedStorage(AppContext.context) : new LegacyStorage(AppContext.context);
            final Uri srcUri = model.uri;
            final String key = model.key;
            Intrinsics.checkNotNullParameter(srcUri, "srcUri");
            Intrinsics.checkNotNullParameter(key, "key");
            InputStream source = imageStore.context.getContentResolver().openInputStream(srcUri);
            // When openInputStream returns null, no decryption runs and the callback receives a
            // null stream.
            if (source != null) {
                ImageCipher cipher = imageStore.cipher;
                Resources resources = imageStore.context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                InputStream lockedImage = resources.getAssets().open(imageStore.lockedImageAssetFileName);
                Intrinsics.checkNotNullExpressionValue(lockedImage, "context.resources.assets\u2026lockedImageAssetFileName)");
                stream = cipher.decrypt(key, lockedImage, source);
                lockedImage.close();
            }
            // Kept so cleanup() can close it once the load is finished.
            cachedStream = stream;
            callback.onDataReady(stream);
        } catch (Exception e) {
            // Exceptions, including checked IOExceptions, reach the callback so the load ends.
            callback.onLoadFailed(e);
        } catch (Throwable thrown) {
            // Errors propagate as is. None of them reach
            // the callback.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void cleanup() {
        try {
            InputStream stream = cachedStream;
            if (stream != null) {
                stream.close();
            }
            // Nulling the field makes a second cleanup call do nothing.
            cachedStream = null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void cancel() {
    }

    // Rethrows checked exceptions that the fetcher interface does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
