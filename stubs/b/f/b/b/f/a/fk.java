// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by: its log calls only log, and its collection helpers hand on to
// kotlin-stdlib.
package b.f.b.b.f.a;

import android.util.Log;

import java.io.Closeable;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class fk {
    private static final String TAG = "Ads";

    private fk() {
    }

    public static <T> Lazy<T> a0(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> List<T> c0(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> List<T> d0(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> int s(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static void r(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static <T> T E(T[] array) {
        return ArraysKt.firstOrNull(array);
    }

    /** startsWith; bit 2 of the mask leaves ignoreCase at its default, false. */
    public static boolean z0(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static <T> List<T> G0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static void E3(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void c4(String message) {
        Log.i(TAG, message);
    }

    public static void K3(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
