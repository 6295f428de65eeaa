// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. Wraps an object for the remote side.
package b.f.b.b.d;

public final class b_2 {
    public final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }
}
