/*
 * Main screen that wires the toolbar, the lock and unlock buttons, the gallery pager with its
 * tabs, and a banner ad in onCreate. When a lock is active it also shows the pattern overlay.
 * onActivityResult turns an image pick whose request code matches a PhotoPicker.LockMode into an
 * intent for LockerActivity or UnLockerActivity that carries the picked ClipData or single uri.
 * Views are looked up through findCachedView, which the lazy pattern controller also uses. Back
 * opens an exit dialog instead of closing the activity.
 */
package com.evsalia.photolocker.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.permission.ViewIds;
import app.locker.PatternLockController;
import app.locker.PhotoPicker;
import app.ui.permission.StoragePermissionActivity;
import app.dialog.exit.EndDialogFragment;
import app.gallery.adapter.GalleryPagerAdapter;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.ui.locker.LockerActivity;
import com.evsalia.photolocker.ui.locker.UnLockerActivity;
import com.evsalia.photolocker.ui.setting.SettingActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ButtonClickListener;

public final class MainActivity extends StoragePermissionActivity {

    /**
     * This is lazy so the layout_pattern_lock lookup runs only on first getValue, after
     * setContentView. An earlier access would find no view and the null check in the provider
     * would throw.
     */
    public final Lazy patternLockController = LazyKt.lazy(new MainActivity.PatternLockProvider());

    public final PhotoPicker photoPicker = new PhotoPicker();

    /**
     * Created on first findCachedView call and keyed by view id.
     */
    public HashMap viewCache;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // findCachedView is used only after setContentView, because lookups made before it would
        // cache null.
        setSupportActionBar((Toolbar)findCachedView(ViewIds.app_toolbar) );
        ((Button) findCachedView(ViewIds.button_lock)).setOnClickListener(new ButtonClickListener(0, this));
        ((Button) findCachedView(ViewIds.button_unlock)).setOnClickListener(new ButtonClickListener(1, this));
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "view_pager");
        Context baseContext = getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter(baseContext, supportFragmentManager, 0, 4);
        viewPager.setAdapter(galleryPagerAdapter);
        ((TabLayout) findCachedView(ViewIds.tab_layout)).setupWithViewPager((ViewPager) findCachedView(ViewIds.view_pager));
        AdView adView = (AdView) findCachedView(ViewIds.ad_banner_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Show the pattern lock screen when a lock is active
        PatternLockController controller = (PatternLockController) this.patternLockController.getValue();
        // The state is set to Locker before updateMessage runs, so the shown message matches the
        // locker mode before the layout becomes visible.
        if (controller.isLockActive()) {
            controller.state = PatternLockController.PatternState.Locker;
            controller.updateMessage();
            controller.updateMessage();
            controller.layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the settings item is handled here. Every other item falls through to the default
        // handling.
        if (item.getItemId() != R.id.action_setting) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(getBaseContext(), SettingActivity.class));
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Class cls;
        super.onActivityResult(requestCode, resultCode, data);
        if (this.photoPicker == null) {
            throw null;
        }
        // The requestCode must match a LockMode value. Unknown codes and any result other than
        // RESULT_OK are ignored.
        for (PhotoPicker.LockMode lockMode : PhotoPicker.LockMode.values()) {
            // The outer loop only confirms that requestCode belongs to some LockMode. A matching
            // code with a result other than RESULT_OK does nothing.
            if (lockMode.value == requestCode) {
                if (resultCode == RESULT_OK) {
                    cls = null;
                    // The code is mapped to a screen by the mode's ordinal. For example, if
                    // requestCode equals LockMode.values()[1].value, cls becomes UnLockerActivity.
                    // Modes at any other ordinal leave cls null, and the result is dropped.
                    for (PhotoPicker.LockMode lockMode2 : PhotoPicker.LockMode.values()) {
                        if (lockMode2.value == requestCode) {
                            switch (lockMode2.ordinal()) {
                                case 0:
                                    cls = LockerActivity.class;
                                    break;
                                case 1:
                                    cls = UnLockerActivity.class;
                                    break;
                                default:
                                    cls = null;
                                    break;
                            }
                            break;
                        }
                    }
                    if (cls != null) {
                        Intent intent;
                        if ((data != null ? data.getClipData() : null) != null) {
                            intent = new Intent(this, cls);
                            intent.setClipData(data.getClipData());
                            intent.setType("image/*");
                        } else if ((data != null ? data.getData() : null) == null) {
                            return;
                        } else {
                            intent = new Intent(this, cls);
                            intent.setDataAndType(data.getData(), "image/*");
                        }
                        startActivity(intent);
                        return;
                    }
                    return;
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        EndDialogFragment endDialogFragment = new EndDialogFragment();
        endDialogFragment.activity = this;
        endDialogFragment.show(this.getSupportFragmentManager(), EndDialogFragment.class.getSimpleName());
    }

    /**
     * Caches each findViewById result by id. A stored null reads as a miss, so a missing view is
     * looked up again on the next call.
     */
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

    /**
     * Builds the controller on the lazy's first access, from the cached layout_pattern_lock view,
     * starting in the Locker state.
     */
    private final class PatternLockProvider extends Lambda<PatternLockController> implements Function0<PatternLockController> {
        PatternLockProvider() {
            super(0);
        }

        @Override
        public PatternLockController invoke() {
            ConstraintLayout constraintLayout = (ConstraintLayout) MainActivity.this.findCachedView(ViewIds.layout_pattern_lock);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "layout_pattern_lock");
            return new PatternLockController(constraintLayout, PatternLockController.PatternState.Locker);
        }
    }

}
