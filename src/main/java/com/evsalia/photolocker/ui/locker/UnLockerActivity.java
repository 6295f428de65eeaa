/*
 * Supplies the unlock screen of the shared hide flow: the title resource plus a hideUri hook that
 * unlocks a uri only after the storage confirms that the fixed key "codemaker" is valid for it.
 */
package com.evsalia.photolocker.ui.locker;

import android.net.Uri;
import android.view.View;

import app.locker.ui.hide.BaseHideActivity;

import com.evsalia.photolocker.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UnLockerActivity extends BaseHideActivity {
    public HashMap viewCache;

    @Override
    public int getTitleResId() {
        return R.string.label_unlock;
    }

    @Override
    public boolean hideUri(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The key is checked before unlocking, so a uri whose key fails returns false and
        // unlockImage is never called for it.
        boolean keyValid = getStorage().isKeyValid(uri, "codemaker");
        if (keyValid) {
            return getStorage().unlockImage(uri, "codemaker");
        }
        return keyValid;
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
