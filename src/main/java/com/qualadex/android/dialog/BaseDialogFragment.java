package com.qualadex.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * Base dialog fragment providing a click listener and a dismiss listener callback.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected static final String KEY_NAVIGATION_ITEM = "key_navigation_item";

    protected Context mContext;
    protected View mDialogLayout;
    protected NavigationItemAsset mNavigationItemAsset;
    protected DialogInterface.OnClickListener mOnClickListener;

    private OnDismissListener mOnDismissListener;

    // Result handed to the OnDismissListener when the dialog is dismissed.
    // Result data does not persist across process death.
    private Object mDismissResult;

    /**
     * The result is stored before dismissing so that onDismiss can hand it to the listener. The
     * state-loss variant lets this run after the host has saved its state.
     */
    public void dismissWithResult(Object result) {
        mDismissResult = result;
        dismissAllowingStateLoss();
    }

    /**
     * @return the style resource applied to the dialog
     */
    public int getStyle() {
        return R.style.HLT_NoActionBar;
    }

    /** Called when the dialog window is dismissed, executes callback by {@link #mOnDismissListener}. */
    public void notifyHostOfDismissal() {
        Debug.v();
        // The listener is optional. Dismissals that do not go through dismissWithResult pass null.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mDismissResult);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Debug.v();

        // This is the host activity, or null if the fragment is not attached. Subclasses may use
        // it only after super.onCreate.
        mContext = getActivity();
        // The theme comes from the overridable getStyle(). Subclasses change it by overriding that
        // method, not by calling setStyle.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyle());

        Bundle args = getArguments();
        if (args != null) {
            mNavigationItemAsset = args.getParcelable(KEY_NAVIGATION_ITEM);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        notifyHostOfDismissal();
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void show(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The simple class name is used as the fragment tag, so instances of the same class share
        // one tag.
        show(fm, getClass().getSimpleName());
    }

    /** Callback interface for when a dialog is dismissed, invoked by {@link #notifyHostOfDismissal()}. */
    public interface OnDismissListener {
        /**
         * Called when the dialog is dismissed.
         *
         * @param result the result set by {@link #dismissWithResult(Object)}, or null
         */
        void onDismiss(Object result);
    }
}
