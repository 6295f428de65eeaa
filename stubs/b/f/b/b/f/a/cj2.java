// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The remote ads manager; each call does nothing.
package b.f.b.b.f.a;

import android.os.RemoteException;

import b.f.b.b.d.b_2;

public final class cj2 {
    public void f2(ta adapterCreator) throws RemoteException {
    }

    public void V() throws RemoteException {
    }

    public void e7(String applicationCode, b_2 listenerWrapper) throws RemoteException {
    }

    public void M6(el2 configuration) throws RemoteException {
    }
}
