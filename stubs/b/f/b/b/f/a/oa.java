// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad.
package b.f.b.b.f.a;

import android.content.Context;

public final class oa {
    public static oa b_4;

    public void b(Context context, String applicationCode) {
    }
}
