/*
 * Base screen that takes images shared through its launching intent and runs a subclass's hideUri
 * on each, showing per-item progress and then a success and failure count. onCreate collects the
 * image URIs into pendingUris and sets up the layout, toolbar, close button and ad banner. If any
 * URIs are pending, it starts a lazily built ProgressViewModel whose work is HideAllAction and
 * whose completion handler is HideResultCallback. The image store comes lazily from
 * StorageFactory. Views are looked up through a per-activity cache. Closing returns to
 * MainActivity, back shows an exit dialog, and destroying the activity cancels the task.
 */
package app.locker.ui.hide;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.permission.ViewIds;
import app.crypto.LockedImageStore;
import app.locker.ProgressViewModel;
import app.dialog.exit.EndDialogFragment;

import com.evsalia.photolocker.R;
import com.evsalia.photolocker.ui.main.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

public abstract class BaseHideActivity extends AppCompatActivity {
    /**
     * Raw map from view id to View, created on first use by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Built on the first getStorage call, which picks the scoped or legacy store by SDK level.
     */
    public final Lazy storageLazy = LazyKt.lazy(StorageFactory.INSTANCE);
    /**
     * Stays empty unless onCreate finds image URIs in the intent; HideAllAction iterates it in
     * order.
     */
    public List<? extends Uri> pendingUris = CollectionsKt.emptyList();
    /**
     * Built on first access, with HideAllAction as the work and HideResultCallback as the
     * completion handler.
     */
    public final Lazy progressModel;

    public abstract int getTitleResId();

    /**
     * Hides one image; its boolean becomes that image's entry in the list that showResults counts.
     */
    public abstract boolean hideUri(Uri uri);

    public final LockedImageStore getStorage() {
        return (LockedImageStore) this.storageLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = this.getIntent();
        if (it != null) {
            String type = it.getType();
            // Only a MIME type starting with image/ is accepted; any other type leaves pendingUris
            // empty, so no task starts.
            if (type != null && type.startsWith("image/")) {
                // ClipData takes precedence, so a multi-item share uses every clip item and the
                // data URI is not read.
                if (it.getClipData() != null) {
                    ClipData clipData = it.getClipData();
                    if (clipData != null) {
                        int itemCount = clipData.getItemCount();
                        // Indices 0 until itemCount
                        Iterable indices;
                        // Builds the range 0 until itemCount: 3 items give 0..2, and 0 items give
                        // 0..-1, which is empty.
                        if (itemCount <= Integer.MIN_VALUE) {
                            indices = IntRange.Companion.getEMPTY();
                        } else {
                            indices = new IntRange(0, itemCount - 1);
                        }
                        // The capacity comes from the range size, or 10 if the size is unknown.
                        ArrayList uris = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                        Iterator iterator = indices.iterator();

                        while (iterator.hasNext()) {
                            ClipData.Item item = clipData.getItemAt(((IntIterator) iterator).nextInt());
                            uris.add(item.getUri());
                        }

                        this.pendingUris = uris;
                    }
                } else if (it.getData() != null) {
                    Uri data = it.getData();
                    if (data != null) {
                        this.pendingUris = CollectionsKt.listOf(data);
                    }
                }
            }
        }

        // Views are looked up only after the layout has been set.
        this.setContentView(R.layout.activity_locker);
        ((Toolbar) this.findCachedView(ViewIds.app_toolbar)).setTitle(this.getTitleResId());
        this.setSupportActionBar((Toolbar) this.findCachedView(ViewIds.app_toolbar));
        ((Button) this.findCachedView(ViewIds.button_close)).setOnClickListener(new CloseClickListener(this));
        ((AdView) this.findCachedView(ViewIds.ad_banner_view)).loadAd(new AdRequest.Builder().build());
        // With no pending URIs, no task starts and showResults is never called.
        if (!this.pendingUris.isEmpty()) {
            // Called from onCreate on the main thread, runOnUiThread runs the start call right
            // away.
            this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ((ProgressViewModel) BaseHideActivity.this.progressModel.getValue()).start();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        EndDialogFragment dialog = new EndDialogFragment();
        // The dialog gets a direct reference to this activity before it is shown.
        dialog.activity = this;
        dialog.show(this.getSupportFragmentManager(), EndDialogFragment.class.getSimpleName());
    }

    /**
     * Static so the click listener can call it; it closes this screen and opens MainActivity from
     * it.
     */
    public static final void returnToMain(BaseHideActivity activity) {
        activity.finish();
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ProgressViewModel) this.progressModel.getValue()).cancel();
    }

    /**
     * A null result from findViewById is stored, but a null entry causes the lookup to run again
     * on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Counts true entries as successes and the rest as failures, e.g. [true, false, true] shows 2
     * and 1, then shows the complete title and enables close.
     */
    public static final void showResults(BaseHideActivity activity, List results) {
        ArrayList succeeded = new ArrayList<>();
        Iterator iterator = results.iterator();

        while (iterator.hasNext()) {
            Object result = iterator.next();
            if ((Boolean) result) {
                succeeded.add(result);
            }
        }

        int success = succeeded.size();
        int fail = results.size() - success;
        TextView progressView = (TextView) activity.findCachedView(ViewIds.text_view_progress);
        progressView.setText(activity.getString(R.string.format_complete, Integer.valueOf(success), Integer.valueOf(fail)));
        TextView titleView = (TextView) activity.findCachedView(ViewIds.text_view_title);
        titleView.setText(activity.getString(R.string.label_complete));
        Button closeButton = (Button) activity.findCachedView(ViewIds.button_close);
        closeButton.setEnabled(true);
    }

    public BaseHideActivity() {
        // Creates the task that hides all pending images and then shows the results
        final class ProgressModelFactory extends Lambda<ProgressViewModel<List<? extends Boolean>>> implements Function0<ProgressViewModel<List<? extends Boolean>>> {
            ProgressModelFactory() {
                super(0);
            }

            @Override
            public ProgressViewModel<List<? extends Boolean>> invoke() {
                return new ProgressViewModel<>(null, new HideAllAction(BaseHideActivity.this), new HideResultCallback(BaseHideActivity.this), 1);
            }
        }
        // The model is built on first access, in onCreate or onDestroy, whichever comes first.
        this.progressModel = LazyKt.lazy(new ProgressModelFactory());
    }
}
