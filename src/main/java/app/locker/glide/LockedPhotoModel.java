/*
 * Pairs a photo URI with its key, and Glide uses it both as the load model and, through ObjectKey,
 * as the cache key.
 */
package app.locker.glide;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class LockedPhotoModel {

    public final Uri uri;
    /**
     * May be null, since the constructor checks only uri.
     */
    public final String key;

    public LockedPhotoModel(Uri uri, String key) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockedPhotoModel)) {
            return false;
        }
        LockedPhotoModel that = (LockedPhotoModel) other;
        return Intrinsics.areEqual(this.uri, that.uri) && Intrinsics.areEqual(this.key, that.key);
    }

    @Override
    public int hashCode() {
        int result = uri != null ? uri.hashCode() : 0;
        // A null key adds 0, so the hash is then 31 times the URI hash; equals treats two null
        // keys as equal, which keeps the two methods consistent.
        result = 31 * result + (key != null ? key.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LockedPhotoModel(uri=").append(uri).append(", ");
        sb.append("key=").append(key).append(")");
        return sb.toString();
    }

}
