// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The ads flags: a(context) loads them, v2 names one.
package b.f.b.b.f.a;

import android.content.Context;

public final class s {
    public static final Object v2 = "initialization_enabled";

    public static void a(Context context) {
    }
}
