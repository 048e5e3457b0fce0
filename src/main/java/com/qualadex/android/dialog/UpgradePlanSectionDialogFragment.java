package com.qualadex.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qualadex.android.Debug;
import com.qualadex.android.R;
import com.qualadex.android.model.CatalogPageAsset;

import java.util.ArrayList;

/**
 * Dialog fragment that displays the available subscriptions to the user.
 */
public class UpgradePlanSectionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARGS_CATALOG_PAGES = "args_catalog_pages";
    private static final String ARGS_BASE_PLAN = "args_base_plan";

    /*
     * INTERFACES
     */

    /**
     * Interface used to send notification that an item has been clicked on the dialog.
     */
    public interface ItemSelectedNotification {
        /**
         * Called when an item on the dialog is selected.
         * @param catalogPageAsset The selected catalog page asset.
         */
        void onItemSelected(CatalogPageAsset catalogPageAsset);
    }

    /*
     * MEMBERS
     */

    private ArrayList<CatalogPageAsset> mCatalogPageAssets;
    /**
     * When true, an extra section with the app's own entry is shown above the upgrade options.
     */
    private boolean mBasePlan;

    /**
     * The object implementing the notification listener for when a item is selected on the dialog.
     */
    private ItemSelectedNotification mItemSelectedNotification;

    /*
     * STATIC METHODS
     */

    /**
     * Creates a new instance of the fragment with assigned arguments that will be preserved by the OS if the fragment is destroyed.
     * @param catalogPageAssets The catalog page assets to display as a list.
     * @param basePlan Whether or not to show the base plan for the application.
     * @return Returns a reference to the fragment.
     */
    public static UpgradePlanSectionDialogFragment newInstance(ArrayList<CatalogPageAsset> catalogPageAssets, boolean basePlan) {
        Debug.v();
        UpgradePlanSectionDialogFragment fragment = new UpgradePlanSectionDialogFragment();

        Bundle arguments = new Bundle();
        // CatalogPageAsset must be Parcelable for the list to be stored in and restored from the
        // arguments.
        arguments.putParcelableArrayList(ARGS_CATALOG_PAGES, catalogPageAssets);
        arguments.putBoolean(ARGS_BASE_PLAN, basePlan);
        fragment.setArguments(arguments);

        return fragment;
    }

    /*
     * INSTANCE METHODS
     */

    /**
     * Attempts to close the dialog.
     */
    private void close() {
        Debug.v();
        // Allows closing even after state has been saved, as item taps can arrive late.
        dismissAllowingStateLoss();
    }

    /**
     * Creates an item and adds it to the specified base layout.
     * @param context The context for the view.
     * @param baseLayout The base layout of the item.
     * @param iconResourceId The resource id of the icon to set for the item.
     * @param title The title of the item.
     */
    private void createItem(Context context, ViewGroup baseLayout, int iconResourceId, String title) {
        Debug.v();

        // Inflate the item template and grab a reference to the icon so that we can set it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_plan_item, baseLayout, false);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(iconResourceId);

        // Setup the item.
        setupItem(baseLayout, view, title, null, null);
    }

    /**
     * Creates an item and adds it to the specified base layout.
     * @param context The context for the view.
     * @param baseLayout The base layout of the item.
     * @param iconUrl The url to the icon to show.
     * @param title The title of the item.
     * @param description The description of the item.
     * @param catalogPageAsset The catalog page asset represented by the item.
     */
    private void createItem(Context context, ViewGroup baseLayout, String iconUrl, String title, String description, CatalogPageAsset catalogPageAsset) {
        Debug.v();

        // Inflate the item template and grab a reference to the icon so that we can set it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_plan_item, baseLayout, false);
        ImageView icon = view.findViewById(R.id.icon);

        // With an empty or null URL the icon keeps whatever the item layout defines.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context).load(iconUrl).into(icon);
        }

        // Setup the item.
        setupItem(baseLayout, view, title, description, catalogPageAsset);
    }

    /**
     * Notifies the listener of the selected item and closes the dialog.
     * @param catalogPageAsset The catalog page asset represented by the clicked item.
     * @param view The view of the item clicked.
     */
    private void handleItemClick(CatalogPageAsset catalogPageAsset, View view) {
        Debug.v();

        // Null when no listener was set or the fragment was recreated; the dialog still closes.
        if (mItemSelectedNotification != null) {
            mItemSelectedNotification.onItemSelected(catalogPageAsset);
        }

        // Close the dialog.
        close();
    }

    /**
     * Sets up an item and adds it to the base layout.
     * @param baseLayout The base layout of the item.
     * @param view The view created from the item layout.
     * @param title The title of the item.
     * @param description The description of the item.
     * @param catalogPageAsset The catalog page asset represented by the item.
     */
    private void setupItem(final ViewGroup baseLayout, final View view, String title, String description, final CatalogPageAsset catalogPageAsset) {
        Debug.v();
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);

        TextView descriptionView = view.findViewById(R.id.description);
        // A null description becomes an empty string, giving an empty description line.
        descriptionView.setText(Html.fromHtml(description != null ? description : "", Html.FROM_HTML_MODE_LEGACY));

        // catalogPageAsset may be null here (base plan entry), and the listener receives it
        // unchanged.
        view.setOnClickListener(v -> handleItemClick(catalogPageAsset, v));

        baseLayout.addView(view);
    }

    /**
     * Sets a listener that will be notified if an item on the dialog is selected.
     * @param notification A listener that will be notified if an item on the dialog is selected.
     */
    public void setOnItemSelectedNotification(@NonNull ItemSelectedNotification notification) {
        Debug.v();
        mItemSelectedNotification = notification;
    }

    /*
     * OnClickListener methods.
     */

    @Override
    public void onClick(View v) {
        Debug.v();

        // Only the close button is wired to this listener; other ids are ignored.
        if (v.getId() == R.id.btn_close) {
            close();
        }
    }

    /*
     * Fragment methods.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve args if class was recreated during the fragment lifecycle.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // newInstance always supplies both. The list is iterated unconditionally in
            // onCreateDialog.
            mCatalogPageAssets = arguments.getParcelableArrayList(ARGS_CATALOG_PAGES);
            mBasePlan = arguments.getBoolean(ARGS_BASE_PLAN);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Debug.v();

        // Create the dialog builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // Inflate the dialog layout and grab a reference to main components.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mDialogLayout = inflater.inflate(R.layout.dialog_upgrade_plan_selection, null);
        mDialogLayout.findViewById(R.id.btn_close).setOnClickListener(this);

        // Configure the layout as requested in the member variables.
        ViewGroup upgradeOptionsHolder = mDialogLayout.findViewById(R.id.upgrade_options_holder);

        // Add the current (base) plan section if requested.
        if (mBasePlan) {
            // Inflated against the holder for its layout params but not attached; it is added
            // explicitly once filled.
            ViewGroup baseLayout = (ViewGroup) inflater.inflate(R.layout.dialog_upgrade_plan_section, upgradeOptionsHolder, false);
            TextView sectionTitle = baseLayout.findViewById(R.id.section_title);
            sectionTitle.setText(R.string.catalog_plan_selection_base_plan);

            LinearLayout sectionHolder = baseLayout.findViewById(R.id.section_holder);
            createItem(mContext, sectionHolder, R.mipmap.ic_launcher, getString(R.string.app_name));
            upgradeOptionsHolder.addView(baseLayout);
        }

        // Add the upgrade plans section.
        ViewGroup baseLayout = (ViewGroup) inflater.inflate(R.layout.dialog_upgrade_plan_section, upgradeOptionsHolder, false);
        TextView sectionTitle = baseLayout.findViewById(R.id.section_title);
        sectionTitle.setText(R.string.catalog_user_profile);

        LinearLayout sectionHolder = baseLayout.findViewById(R.id.section_holder);
        // Items appear in list order. An empty list leaves the section with only its title.
        for (CatalogPageAsset catalogPageAsset : mCatalogPageAssets) {
            createItem(mContext, sectionHolder, catalogPageAsset.getIconUrl(), catalogPageAsset.getTitle(),
                    catalogPageAsset.getShortDescription(), catalogPageAsset);
        }

        upgradeOptionsHolder.addView(baseLayout);

        // Set the dialog layout and create the dialog.
        builder.setView(mDialogLayout);

        return builder.create();
    }

}
