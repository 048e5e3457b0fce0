/*
 * Shows a list of filter choices in a full-screen alert dialog and reports the tapped one.
 * newInstance packs the choices and the current index into the arguments. onCreateDialog passes
 * that whole Bundle to FilterDialogAdapter, so the fragment never reads the keys itself. A row
 * click passes the clicked view's tag to dismissWithResult, and the close button dismisses with no
 * result.
 */
package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualadex.android.R;
import com.qualadex.android.adapter.FilterDialogAdapter;

import java.util.ArrayList;

public class FilterDialogFragment extends BaseDialogFragment {

    // ------- Constants -------

    public static final String ARGS_CHOICES = "args_choices";
    /**
     * Both keys are public, and the Bundle stored under them goes to the adapter unchanged.
     */
    public static final String ARGS_CURRENT_SELECTION_INDEX = "args_current_selection_index";

    // ------- Lifecycle -------

    public static FilterDialogFragment newInstance(ArrayList<String> choices, int currentSelectionIndex) {
        final Bundle args = new Bundle();
        args.putStringArrayList(ARGS_CHOICES, choices);
        args.putInt(ARGS_CURRENT_SELECTION_INDEX, currentSelectionIndex);

        final FilterDialogFragment fragment = new FilterDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // ------- DialogFragment -------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);

        // The dialog uses the HLT_NoActionBar style, not the default alert theme.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.HLT_NoActionBar);

        // The layout is inflated with a null root because AlertDialog.Builder.setView attaches it
        // later.
        mDialogLayout = inflater.inflate(R.layout.fragment_filter_dialog, null);
        mDialogLayout.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());

        final RecyclerView recyclerView = mDialogLayout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter reads its data from getArguments(), so the fragment must be created through
        // newInstance or given equivalent arguments.
        recyclerView.setAdapter(new FilterDialogAdapter(mContext, getArguments(), (View view) -> {
            // Whatever tag the adapter set on the row view becomes the result, and the dialog
            // closes on the first tap.
            dismissWithResult(view.getTag());
        }));

        builder.setView(mDialogLayout);

        return builder.create();
    }

}
