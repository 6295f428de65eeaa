/*
 * Describes one image by URI, display name and MIME type, with equals, hashCode and toString over
 * all three fields.
 */
package app.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ImageInfo {

    public final Uri uri;
    public final String displayName;
    public final String mimeType;

    /**
     * Any field may be null, since no checks are made.
     */
    public ImageInfo(Uri uri, String displayName, String mimeType) {
        this.uri = uri;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageInfo)) {
            return false;
        }
        ImageInfo that = (ImageInfo) other;
        // Two instances are equal only when all three fields match under Intrinsics.areEqual.
        return Intrinsics.areEqual(this.uri, that.uri)
                && Intrinsics.areEqual(this.displayName, that.displayName)
                && Intrinsics.areEqual(this.mimeType, that.mimeType);
    }

    @Override
    public int hashCode() {
        // Each field's hash folds in with a factor of 31 and nulls count as 0. For example, with
        // only uri set the result is 961 times uri.hashCode(), so reordering the fields would
        // change the hashes.
        int result = uri != null ? uri.hashCode() : 0;
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImageInfo(uri=").append(uri).append(", ");
        sb.append("displayName=").append(displayName).append(", ");
        // Null fields print as "null", as in ImageInfo(uri=null, displayName=null, mimeType=null).
        sb.append("mimeType=").append(mimeType).append(")");
        return sb.toString();
    }

}
