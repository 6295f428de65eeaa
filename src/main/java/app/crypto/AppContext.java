/*
 * Holds one mutable static Context, read by StorageFactory to build stores.
 */
package app.crypto;

import android.content.Context;

public final class AppContext {
    public static Context context;
}
