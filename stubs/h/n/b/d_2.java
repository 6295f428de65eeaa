// Stand-in for Kotlin's null-check intrinsics, under the short name the app calls them by; each
// member hands on to kotlin.jvm.internal.Intrinsics in kotlin-stdlib.
package h.n.b;

import kotlin.jvm.internal.Intrinsics;

public final class d_2 {
    private d_2() {
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNullExpressionValue */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws the parameter-is-null exception for the named parameter. */
    public static void f(String paramName) {
        Intrinsics.checkNotNullParameter(null, paramName);
    }

    /** Throws the uninitialized-property exception for the named property. */
    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
