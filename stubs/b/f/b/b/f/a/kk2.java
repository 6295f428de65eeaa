// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The initialization-complete listener.
package b.f.b.b.f.a;

import android.content.Context;

public final class kk2 {
    public final lk2 manager;
    public final Context context;

    public kk2(lk2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
