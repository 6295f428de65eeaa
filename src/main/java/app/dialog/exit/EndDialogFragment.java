/*
 * Builds an exit confirmation dialog whose custom view holds a banner ad. Choosing yes finishes
 * the activity stored in the public activity field, which the caller sets before showing the
 * dialog. If the field is unset or already cleared, yes only closes the dialog.
 */
package app.dialog.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evsalia.photolocker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Dialog for confirm for exit.
 */
public final class EndDialogFragment extends DialogFragment {

    public Activity activity;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps the fragment from holding the activity after it is
        // destroyed; the yes handler's null check then makes the button a no-op.
        this.activity = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view =
                View.inflate(getContext(), R.layout.dialog_end, null);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = view.findViewById(R.id.ad_view);
        // The ad is requested each time the dialog is created, including when the fragment
        // re-creates the dialog from saved state.
        adView.loadAd(adRequest);
        return new MaterialAlertDialogBuilder(getContext())
                .setMessage(R.string.text_end_dialog)
                .setView(view)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, (DialogInterface dialogInterface, int i) -> {
                    // Null when the caller never assigned it or after onDestroy, so finishing is
                    // skipped.
                    if (activity != null) {
                        activity.finish();
                    }
                })
                .create();
    }

}
