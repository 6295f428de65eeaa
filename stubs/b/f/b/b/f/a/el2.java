// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The request configuration parcel.
package b.f.b.b.f.a;

import b.f.b.b.a.o;

public final class el2 {
    public final o configuration;

    public el2(o configuration) {
        this.configuration = configuration;
    }
}
