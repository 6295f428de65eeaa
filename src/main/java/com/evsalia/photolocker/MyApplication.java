/*
 * Runs app-wide setup when the process starts. It first obtains the Firebase Analytics instance,
 * then runs the mobile ads settings manager setup once under that manager's lock, and last stores
 * the application context in the static AppContext.context field.
 */
package com.evsalia.photolocker;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import app.crypto.AppContext;
import b.f.b.b.a.o;
import b.f.b.b.d.b_2;
import b.f.b.b.f.a.cj2;
import b.f.b.b.f.a.el2;
import b.f.b.b.f.a.fk;
import b.f.b.b.f.a.kk2;
import b.f.b.b.f.a.lk2;
import b.f.b.b.f.a.mk2;
import b.f.b.b.f.a.oa;
import b.f.b.b.f.a.s;
import b.f.b.b.f.a.ta;
import b.f.b.b.f.a.zh2;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        final Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        FirebaseAnalytics.getInstance(context);

        //Ads
        lk2 mobil= lk2.c();
        // Checking and setting mobil.c while holding mobil.a lets the setup run at most once, even
        // with concurrent callers. If a RemoteException escapes before c is set, c stays false and
        // a later call runs the setup again.
        synchronized (mobil.a) {
            if (!mobil.c) {
                try {
                    if (false) {
                        throw new RemoteException();
                    }
                    // The shared oa.b_4 instance is created on first use, so the call below never
                    // dereferences null.
                    if (oa.b_4 == null) {
                        oa.b_4 = new oa();
                    }
                    oa.b_4.b(this, null);
                    mobil.b(this);
                    mobil.c = true;
                    mobil.b_4.f2(new ta());
                    mobil.b_4.V();
                    cj2 manager = mobil.b_4;
                    final kk2 onInitializationCompleteListener = new kk2(mobil, this);
                    manager.e7(null, new b_2(onInitializationCompleteListener));
                    // A configuration whose a and b are both -1 is skipped. Any other
                    // configuration is forwarded, and a failure to send it is only logged, so the
                    // rest of the setup still runs.
                    if (!(mobil.e_4.a == -1 && mobil.e_4.b == -1)) {
                        o config = mobil.e_4;
                        try {
                            if (false) {
                                throw new RemoteException();
                            }
                            mobil.b_4.M6(new el2(config));
                        } catch (RemoteException e2) {
                            fk.E3("Unable to set request configuration parcel.", e2);
                        }
                    }
                    s.a(this);
                    // If the flag read through zh2.j.f is false and the version string from
                    // mobil.a() does not end in "0", a notice is logged and mobil.f gets an mk2
                    // built on the manager.
                    if (!zh2.j.f.a(s.v2).booleanValue()) {
                        String sdkVersion = mobil.a();
                        if (!sdkVersion.endsWith("0")) {
                            fk.c4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                            mobil.f = new mk2(mobil);
                        }
                    }
                } catch (RemoteException e3) {
                    fk.K3("MobileAdsSettingManager initialization failed", e3);
                }
            }
        }
        // This assignment sits outside the try, so it runs even when the ads setup failed and was
        // only logged.
        AppContext.context = getApplicationContext();
    }

}
