package com.qualadex.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.qualadex.android.Debug;
import com.qualadex.android.R;

/**
 * Dialog fragment that display a tip to the user.
 */
public class TipsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle keys for the two resource ids. They survive the fragment being recreated, unlike
     * plain fields.
     */
    private static final String ARGS_DRAWABLE_ID = "args_drawable_id";
    private static final String ARGS_STRING_ID = "args_string_id";

    private Context mContext;
    private int mDrawableResourceId;
    private int mStringResourceId;

    /**
     * Creates and returns a new instance of the fragment.
     * @param drawableResourceId The drawable resource id of the tip graphic.
     * @param stringResourceId The string resource id of the tip text.
     * @return Returns a new instance of the fragment.
     */
    public static TipsDialog newInstance(int drawableResourceId, int stringResourceId) {
        Debug.v();
        TipsDialog fragment = new TipsDialog();

        // Store data to arguments that will be preserved by the OS if the fragment is destroyed.
        Bundle arguments = new Bundle();
        arguments.putInt(ARGS_DRAWABLE_ID, drawableResourceId);
        arguments.putInt(ARGS_STRING_ID, stringResourceId);
        fragment.setArguments(arguments);

        return fragment;
    }

    /*
     * OnClickListener methods.
     */

    @Override
    public void onClick(View v) {
        Debug.v();
        // Allows the tap to close the tip even after the activity has saved its state, without
        // throwing.
        dismissAllowingStateLoss();
    }

    /*
     * Fragment Lifecycle methods.
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();

        // Get the activity context.
        mContext = getActivity();

        // Retrieve args if class was recreated during the fragment lifecycle.
        Bundle arguments = getArguments();
        // newInstance always sets both ids. A fragment created any other way keeps both at 0.
        if (arguments != null) {
            mDrawableResourceId = arguments.getInt(ARGS_DRAWABLE_ID);
            mStringResourceId = arguments.getInt(ARGS_STRING_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.v();

        // Inflate the tip layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tips, null);

        // Assign the resource id to the image view.
        ImageView tipGraphic = v.findViewById(R.id.tip_graphic);
        // mContext is the activity captured in onCreate, so the drawable is resolved with the
        // activity's theme.
        tipGraphic.setImageDrawable(ContextCompat.getDrawable(mContext, mDrawableResourceId));

        // Assign the string resource to the text view.
        TextView tipText = v.findViewById(R.id.tip_text);
        tipText.setText(mStringResourceId);

        // Need to set so that we can detect click on the view.
        v.setOnClickListener(this);

        return v;
    }

}
