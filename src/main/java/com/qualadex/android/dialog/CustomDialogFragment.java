/*
 * Builds a fragment-hosted dialog from a custom layout, with an optional icon, title, subtitle, up
 * to three buttons and a list of items. The nested Builder collects settings, writes the plain
 * values into the fragment's argument bundle, and sets listeners and the context directly on the
 * instance. onCreate reads the bundle back into fields, and onCreateDialog turns those fields into
 * views. When a product-variable resource id is set, values loaded as JSON from an asset replace
 * the icon URL, texts and button labels before any view is filled. Clicks reach the private invoke
 * methods through the static handle methods, which call the matching listener and then usually
 * dismiss the fragment.
 */
package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.qualadex.android.AssetHelper;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.ui.ContentSmartView;

import unnamed.DialogClickListener3;

/**
 * Implementing DialogInterface lets listeners receive this fragment as their dialog argument.
 * dismiss() is supplied by the inherited fragment class, while cancel() here only logs.
 */
public class CustomDialogFragment extends BaseDialogFragment implements View.OnClickListener, DialogInterface {

    private static final String ARGS_ICON = "args_icon";

    private static final String ARGS_ICON_HEIGHT_DIMEN = "args_icon_height_dimen";

    private static final String ARGS_ICON_URL = "args_icon_url";

    private static final String ARGS_TITLE = "args_title";

    private static final String ARGS_SUB_TITLE = "args_sub_title";

    private static final String ARGS_TEXT_GRAVITY = "args_text_gravity";

    private static final String ARGS_POSITIVE_BUTTON_TEXT = "args_positive_button_text";

    private static final String ARGS_NEGATIVE_BUTTON_TEXT = "args_negative_button_text";

    private static final String ARGS_CANCELABLE = "args_cancelable";

    private static final String ARGS_NEUTRAL_BUTTON_TEXT = "args_neutral_button_text";

    private static final String ARGS_EXPLICITLY_DISMISS_DIALOG = "args_explicitly_dismiss_dialog";

    private static final String ARGS_CLOSE_ICON_VISIBILITY = "args_close_icon_visibility";

    private static final String ARGS_PRODUCT_VAR_TYPE_ID = "args_product_var_type_id";

    private static final String ARGS_ITEMS = "args_items";

    private int mIcon;

    private String mIconUrl;

    private int mIconHeightDimen;

    private CharSequence mTitle;

    private CharSequence mSubTitle;

    private int mTextGravity;

    private CharSequence mPositiveButtonText;

    private CharSequence mNegativeButtonText;

    private CharSequence mNeutralButtonText;

    private boolean mCancelable;

    /**
     * When true, button clicks call their listener but leave the dialog open, so the listener has
     * to dismiss it itself.
     */
    private boolean mExplicitlyDismissDialog;

    /**
     * The initial true only lasts until onCreate reads the bundle, where a missing key yields
     * false.
     */
    private boolean mCloseIconVisibility = true;

    /**
     * String resource id whose text names a product variable. Zero or below skips the asset lookup
     * in onCreateDialog.
     */
    private int mProductVarTypeId;

    /**
     * Labels for the item rows. A row's position is passed as which to the single item listener
     * held by the base class.
     */
    private CharSequence[] mItems;

    /**
     * Button listeners are kept only in these fields and not in the argument bundle, so a fragment
     * the system rebuilds from its arguments has none of them.
     */
    private DialogInterface.OnClickListener mPositiveButtonListener;

    private DialogInterface.OnClickListener mNegativeButtonListener;

    private DialogInterface.OnClickListener mNeutralButtonListener;

    /**
     * Called at the end of onCreateDialog, after every view is set up and before the dialog is
     * returned.
     */
    private OnDialogCreatedListener mOnDialogCreatedListener;

    public interface OnDialogCreatedListener {

        void onDialogCreated(CustomDialogFragment customDialogFragment);
    }

    /**
     * Used by Builder.create. Each setter replaces the stored listener, and null clears it.
     */
    public static void setNegativeButtonListener(CustomDialogFragment fragment, DialogInterface.OnClickListener listener) {
        fragment.mNegativeButtonListener = listener;
    }

    public static void setNeutralButtonListener(CustomDialogFragment fragment, DialogInterface.OnClickListener listener) {
        fragment.mNeutralButtonListener = listener;
    }

    public static void setOnDialogCreatedListener2(CustomDialogFragment fragment, OnDialogCreatedListener onDialogCreatedListener) {
        fragment.mOnDialogCreatedListener = onDialogCreatedListener;
    }

    public static void setPositiveButtonListener(CustomDialogFragment fragment, DialogInterface.OnClickListener listener) {
        fragment.mPositiveButtonListener = listener;
    }

    public CustomDialogFragment() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Static entry points that forward a click to the given fragment's private handler. The view
     * is passed through, but no handler reads it.
     */
    public static void handleCloseClick(CustomDialogFragment customDialogFragment, View view) {
        customDialogFragment.dismissOnCloseClick(view);
    }

    public static void handleNeutralClick(CustomDialogFragment customDialogFragment, View view) {
        customDialogFragment.invokeNeutralListener(view);
    }

    public static void handleNegativeClick(CustomDialogFragment customDialogFragment, View view) {
        customDialogFragment.invokeNegativeListener(view);
    }

    public static void handleItemClick(CustomDialogFragment customDialogFragment, int which, View view) {
        customDialogFragment.invokeItemListener(which, view);
    }

    public static void handlePositiveClick(CustomDialogFragment customDialogFragment, View view) {
        customDialogFragment.invokePositiveListener(view);
    }

    /**
     * Closes without calling any listener, whatever mExplicitlyDismissDialog says.
     */
    private void dismissOnCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Calls the positive listener with this fragment and BUTTON_POSITIVE, then dismisses unless
     * mExplicitlyDismissDialog is set, so a button with no listener still closes.
     * dismissAllowingStateLoss avoids the state-loss exception when the click arrives after state
     * was saved.
     */
    private void invokePositiveListener(View view) {
        if (mPositiveButtonListener != null) {
            mPositiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }

        if (!mExplicitlyDismissDialog) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same order as the positive handler, reporting BUTTON_NEGATIVE.
     */
    private void invokeNegativeListener(View view) {
        if (mNegativeButtonListener != null) {
            mNegativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }

        if (!mExplicitlyDismissDialog) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same order as the positive handler, reporting BUTTON_NEUTRAL.
     */
    private void invokeNeutralListener(View view) {
        if (mNeutralButtonListener != null) {
            mNeutralButtonListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
        }

        if (!mExplicitlyDismissDialog) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The row index goes out as which; for example, tapping the third row sends 2. Unlike the
     * buttons, this path ignores mExplicitlyDismissDialog and dismisses only when a listener
     * exists, so rows without a listener leave the dialog open.
     */
    private void invokeItemListener(int which, View view) {
        Debug.v();

        if (mOnClickListener != null) {
            mOnClickListener.onClick(this, which);

            dismissAllowingStateLoss();
        }
    }

    /**
     * Required by DialogInterface. It logs and leaves the dialog showing, so a listener that calls
     * dialog.cancel() changes nothing on screen.
     */
    @Override
    public void cancel() {
        Debug.v();
    }

    /**
     * mContext must be a FragmentActivity, as set by Builder.create, or the cast throws. A null or
     * finishing activity shows nothing. The fragment is added under the tag
     * "CustomDialogFragment", and commitAllowingStateLoss lets this run even after the activity
     * saved its state.
     */
    public void show() {
        Debug.v();

        FragmentActivity fragmentActivity = (FragmentActivity) mContext;
        if (fragmentActivity != null
                && !fragmentActivity.isFinishing()) {
            fragmentActivity.getSupportFragmentManager().beginTransaction()
                    .add(this, "CustomDialogFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * These getters return the text as a plain String, dropping any styling, or null when that
     * part is absent. After onCreateDialog has run, they reflect any product-variable overrides.
     */
    public String getNegativeButtonText() {
        return mNegativeButtonText != null ? mNegativeButtonText.toString() : null;
    }

    public String getNeutralButtonText() {
        return mNeutralButtonText != null ? mNeutralButtonText.toString() : null;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText != null ? mPositiveButtonText.toString() : null;
    }

    public String getTitle() {
        return mTitle != null ? mTitle.toString() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.v();

        // Builder.create writes every key, so the defaults below apply only to arguments built
        // some other way. With Builder, the gravity is 0 unless setTextGravity was called, because
        // the CENTER fallback is used only when the key is missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIcon = bundle.getInt(ARGS_ICON);
            mIconHeightDimen = bundle.getInt(ARGS_ICON_HEIGHT_DIMEN);
            mIconUrl = bundle.getString(ARGS_ICON_URL);
            mTitle = bundle.getCharSequence(ARGS_TITLE);
            mSubTitle = bundle.getCharSequence(ARGS_SUB_TITLE);
            mTextGravity = bundle.getInt(ARGS_TEXT_GRAVITY, Gravity.CENTER);
            mPositiveButtonText = bundle.getCharSequence(ARGS_POSITIVE_BUTTON_TEXT);
            mNegativeButtonText = bundle.getCharSequence(ARGS_NEGATIVE_BUTTON_TEXT);
            mNeutralButtonText = bundle.getCharSequence(ARGS_NEUTRAL_BUTTON_TEXT);
            mCancelable = bundle.getBoolean(ARGS_CANCELABLE);
            mExplicitlyDismissDialog = bundle.getBoolean(ARGS_EXPLICITLY_DISMISS_DIALOG);
            mCloseIconVisibility = bundle.getBoolean(ARGS_CLOSE_ICON_VISIBILITY);
            mProductVarTypeId = bundle.getInt(ARGS_PRODUCT_VAR_TYPE_ID);
            // Null when no items were set, which keeps the item container hidden.
            mItems = bundle.getCharSequenceArray(ARGS_ITEMS);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Debug.v();
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.dialog_custom_view, null);

        // The string resource's text names the asset, and Gson parses the loaded JSON. Each
        // non-null text field replaces the Builder's value; for example, JSON holding only title
        // and primary_button_text changes those two and keeps the subtitle and other labels. A
        // null parse result leaves everything as built.
        if (mProductVarTypeId > 0) {
            String productVarType = getString(mProductVarTypeId);
            DialogProductVar productVar = new Gson().fromJson(AssetHelper.loadProductVar(mContext, productVarType, null), DialogProductVar.class);

            if (productVar != null) {
                // attachment_id is 0 when the JSON omits it. A null attachment keeps whatever icon
                // URL was already set.
                AttachmentAsset image = AssetHelper.loadAttachment(mContext, productVar.attachment_id);
                if (image != null) {
                    mIconUrl = image.getLargeContentUrl();
                }

                if (productVar.title != null) {
                    mTitle = productVar.title;
                }
                if (productVar.body_text != null) {
                    mSubTitle = productVar.body_text;
                }
                if (productVar.primary_button_text != null) {
                    mPositiveButtonText = productVar.primary_button_text;
                }
                if (productVar.secondary_button_text != null) {
                    mNegativeButtonText = productVar.secondary_button_text;
                }
                if (productVar.tertiary_button_text != null) {
                    mNeutralButtonText = productVar.tertiary_button_text;
                }
            }
        }

        View closeIcon = contentView.findViewById(R.id.close_icon);
        // GONE rather than INVISIBLE, so a hidden close icon takes no space.
        if (mCloseIconVisibility) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(new DialogClickListener3(this, 0));
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        // A non-empty URL takes precedence over a drawable resource id. When both are absent, the
        // icon view keeps its layout visibility.
        if (!TextUtils.isEmpty(mIconUrl) || mIcon != 0) {
            ImageView iconView = contentView.findViewById(R.id.icon);
            iconView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(mIconUrl)) {
                // The whole content stays INVISIBLE until Glide reports success or failure, so the
                // dialog never appears with a blank icon slot that fills in later. Both callbacks
                // reveal it, so a failed load still shows the text and buttons.
                contentView.setVisibility(View.INVISIBLE);

                Glide.with(mContext)
                     .load(mIconUrl)
                     .listener(new RequestListener<Drawable>() {

                         private void showDialogView() {
                             if (contentView != null) {
                                 contentView.setVisibility(View.VISIBLE);
                             }
                         }

                         @Override
                         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                             showDialogView();
                             // Returning false lets Glide continue with its normal handling,
                             // putting the image or the error drawable into the target.
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                             showDialogView();
                             return false;
                         }
                     })
                     .into(iconView);
            } else {
                iconView.setImageDrawable(ContextCompat.getDrawable(mContext, mIcon));

                // Holds a dimension resource id, converted to pixels here; 0 keeps the layout's
                // own height. Editing the existing params object is enough because the view has
                // not been laid out yet.
                if (mIconHeightDimen != 0) {
                    int height = getResources().getDimensionPixelSize(mIconHeightDimen);
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();

                    layoutParams.height = height;
                }
            }
        }

        // Each text part is shown only when non-null. An empty string still makes its view
        // visible.
        if (mTitle != null) {
            ContentSmartView titleView = contentView.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setGravity(mTextGravity);
            titleView.setContent(null, mTitle.toString());
        }

        if (mSubTitle != null) {
            ContentSmartView subtitleView = contentView.findViewById(R.id.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setGravity(mTextGravity);
            subtitleView.setContent(null, mSubTitle.toString());
        }

        // A button appears only when its label is non-null, so a listener set without a label can
        // never be reached.
        if (mPositiveButtonText != null) {
            Button positiveButton = contentView.findViewById(R.id.button_positive);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(mPositiveButtonText);
            positiveButton.setOnClickListener(new DialogClickListener3(this, 1));
        }

        if (mNegativeButtonText != null) {
            Button negativeButton = contentView.findViewById(R.id.button_negative);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(mNegativeButtonText);
            negativeButton.setOnClickListener(new DialogClickListener3(this, 2));
        }

        if (mNeutralButtonText != null) {
            Button neutralButton = contentView.findViewById(R.id.button_neutral);
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(mNeutralButtonText);
            neutralButton.setOnClickListener(new DialogClickListener3(this, 3));
        }

        // An empty array shows the item container with no rows.
        if (mItems != null) {
            ViewGroup items = contentView.findViewById(R.id.items);
            items.setVisibility(View.VISIBLE);

            for (int i = 0; i < mItems.length; ++i) {
                final int which = i;

                // Inflated against the item container with attachToRoot false, so the row gets
                // that container's layout params, and then added explicitly.
                View item = inflater.inflate(R.layout.dialog_custom_item, items, false);

                TextView itemName = item.findViewById(R.id.item_name);
                itemName.setText(mItems[i]);
                // which is copied into a final local so each lambda keeps its own row index.
                itemName.setOnClickListener(v -> handleItemClick(this, which, v));

                items.addView(item);
            }
        }

        // The window background is made transparent so that only the layout's own background is
        // seen.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(contentView)
                .create();
        // One flag drives the back key, outside touches and the fragment itself. The fragment
        // keeps its own cancelable flag and applies it to its dialog, so both are set to match.
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setCancelable(mCancelable);

        if (mOnDialogCreatedListener != null) {
            mOnDialogCreatedListener.onDialogCreated(this);
        }

        return dialog;
    }

    /**
     * Shape of the JSON asset. Gson maps keys to these snake_case field names, and the private
     * constructor is enough because Gson creates instances reflectively.
     */
    public static class DialogProductVar {
        @Expose public int attachment_id;

        @Expose public String title;

        @Expose public String body_text;

        @Expose public String primary_button_text;

        @Expose public String secondary_button_text;

        @Expose public String tertiary_button_text;

        private DialogProductVar() {
        }
    }

    /**
     * Holds settings until create(). The defaults are cancelable and close icon shown; everything
     * else starts empty, null or 0.
     */
    public static class Builder {

        private final Context mContext;

        private int mIcon;

        private String mIconUrl;

        private int mIconHeightDimen;

        private CharSequence mTitle;

        private CharSequence mSubTitle;

        private int mTextGravity;

        private CharSequence mPositiveButtonText;

        private CharSequence mNegativeButtonText;

        private CharSequence mNeutralButtonText;

        private boolean mCancelable = true;

        private boolean mExplicitlyDismissDialog;

        private boolean mCloseIconVisibility = true;

        private int mProductVarTypeId;

        private CharSequence[] mItems;

        private DialogInterface.OnClickListener mPositiveButtonListener;

        private DialogInterface.OnClickListener mNegativeButtonListener;

        private DialogInterface.OnClickListener mNeutralButtonListener;

        private DialogInterface.OnClickListener mOnClickListener;

        private BaseDialogFragment.OnDismissListener mOnDismissListener;

        private CustomDialogFragment.OnDialogCreatedListener mOnDialogCreatedListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Plain values go into the argument bundle. The listeners, the dismiss listener and the
         * context are set on the instance only, so calling create twice yields two fragments that
         * share the same listener objects.
         */
        public CustomDialogFragment create() {
            CustomDialogFragment fragment = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARGS_ICON, mIcon);
            bundle.putInt(ARGS_ICON_HEIGHT_DIMEN, mIconHeightDimen);
            bundle.putString(ARGS_ICON_URL, mIconUrl);
            bundle.putCharSequence(ARGS_TITLE, mTitle);
            bundle.putCharSequence(ARGS_SUB_TITLE, mSubTitle);
            bundle.putInt(ARGS_TEXT_GRAVITY, mTextGravity);
            bundle.putCharSequence(ARGS_POSITIVE_BUTTON_TEXT, mPositiveButtonText);
            bundle.putCharSequence(ARGS_NEGATIVE_BUTTON_TEXT, mNegativeButtonText);
            bundle.putCharSequence(ARGS_NEUTRAL_BUTTON_TEXT, mNeutralButtonText);
            bundle.putBoolean(ARGS_CANCELABLE, mCancelable);
            bundle.putBoolean(ARGS_EXPLICITLY_DISMISS_DIALOG, mExplicitlyDismissDialog);
            bundle.putBoolean(ARGS_CLOSE_ICON_VISIBILITY, mCloseIconVisibility);
            bundle.putInt(ARGS_PRODUCT_VAR_TYPE_ID, mProductVarTypeId);
            bundle.putCharSequenceArray(ARGS_ITEMS, mItems);
            fragment.setArguments(bundle);

            fragment.setOnDismissListener(mOnDismissListener);
            fragment.setOnClickListener(mOnClickListener);

            setPositiveButtonListener(fragment, mPositiveButtonListener);
            setNegativeButtonListener(fragment, mNegativeButtonListener);
            setNeutralButtonListener(fragment, mNeutralButtonListener);

            setOnDialogCreatedListener2(fragment, mOnDialogCreatedListener);

            fragment.mContext = mContext;

            return fragment;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCloseIconVisibility(boolean visibility) {
            mCloseIconVisibility = visibility;
            return this;
        }

        public Builder setExplicitlyDismissDialog(boolean explicitlyDismissDialog) {
            mExplicitlyDismissDialog = explicitlyDismissDialog;
            return this;
        }

        public Builder setIcon(int icon) {
            mIcon = icon;
            return this;
        }

        /**
         * Takes a dimension resource id, not a pixel value.
         */
        public Builder setIconHeight(int iconHeightDimen) {
            mIconHeightDimen = iconHeightDimen;
            return this;
        }

        public Builder setIconUrl(String url) {
            mIconUrl = url;
            return this;
        }

        /**
         * One listener serves every row and is stored in the base class through
         * setOnClickListener.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mOnClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * The resource overloads resolve the text through Context.getText immediately, keeping any
         * styling, so the Builder's context must resolve the resource at call time.
         */
        public Builder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(text), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralButtonText = text;
            mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setNeutralButton(mContext.getText(text), listener);
        }

        public Builder setOnDialogCreatedListener(OnDialogCreatedListener onDialogCreatedListener) {
            mOnDialogCreatedListener = onDialogCreatedListener;
            return this;
        }

        public Builder setOnDismissListener(BaseDialogFragment.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(text), listener);
        }

        /**
         * Takes a string resource id whose text names the product variable to load.
         */
        public Builder setProductVarTypeId(int productVarTypeId) {
            mProductVarTypeId = productVarTypeId;
            return this;
        }

        public Builder setSubTitle(CharSequence text) {
            mSubTitle = text;
            return this;
        }

        public Builder setSubTitle(@StringRes int text) {
            return setSubTitle(mContext.getText(text));
        }

        public Builder setTextGravity(int gravity) {
            mTextGravity = gravity;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            mTitle = text;
            return this;
        }

        public Builder setTitle(@StringRes int text) {
            return setTitle(mContext.getText(text));
        }
    }
}
