// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The request configuration; -1 means unset.
package b.f.b.b.a;

public final class o {
    public int a = -1;
    public int b = -1;
}
