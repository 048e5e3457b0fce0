/*
 * Fills the flexbox with one inflated button for each associable item whose A-context matches the
 * given context (ignoring case) and whose display type is null or "button_after", in ascending
 * association order. Audio/video attachments get the A id and an association type written into
 * their source properties before their button is built. Each button opens its association through
 * Utils and then notifies the optional listener. The layout hides itself when no button was added.
 */
package com.qualadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.flexbox.FlexboxLayout;
import com.qualadex.android.Debug;
import com.qualadex.android.MediaHelper;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.AssetAssociable;
import com.qualadex.android.model.AttachmentAsset;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class AssetAssociationFlexboxLayout extends FlexboxLayout {

    public interface AssetAssociableClickedListener {
        void onAssetAssociableClicked(AssetAssociable assetAssociable);
    }

    //region Lifecycle methods

    public AssetAssociationFlexboxLayout(Context context) {
        super(context);
        Debug.v();
    }

    public AssetAssociationFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Debug.v();
    }

    public AssetAssociationFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Debug.v();
    }

    //endregion

    //region Public methods

    public void setAssociations(ArrayList<AssetAssociable> assetAssociables, String assetAContext, int assetAId, AssetAssociableClickedListener assetAssociableClickedListener) {
        Debug.v();
        // Clears buttons from any earlier call, so repeated calls replace the buttons rather than
        // append to them.
        removeAllViews();

        ArrayList<AssetAssociable> buttonAfterAssetAssociables = new ArrayList<>();

        for (AssetAssociable assetAssociable : assetAssociables) {
            // Passing null as a candidate makes a null display type match too, so items with no
            // display type are shown as buttons after the content; assetAContext must be non-null
            // or this call throws.
            if (assetAContext.equalsIgnoreCase(assetAssociable.getAssetAssociationAssetAContext()) && StringUtils.equalsAnyIgnoreCase(assetAssociable.getAssetAssociationDisplayType(), null, "button_after")) {
                buttonAfterAssetAssociables.add(assetAssociable);
            }
        }

        // List.sort is stable, so orders 3, 1, 1 become 1, 1, 3 with the two 1s kept in input
        // order.
        buttonAfterAssetAssociables.sort(Comparator.comparingInt(AssetAssociable::getAssetAssociationOrder));

        for (final AssetAssociable assetAssociable : buttonAfterAssetAssociables) {
            Debug.v("assetAssociable: %s", assetAssociable);

            if (assetAssociable instanceof AttachmentAsset) {
                AttachmentAsset attachmentAsset = (AttachmentAsset) assetAssociable;

                if (MediaHelper.isAttachmentMediaTypeAudioVideo(attachmentAsset)) {
                    HashMap<String, String> sourceProperties = attachmentAsset.getSourceProperties();
                    // Both properties are written while the buttons are built, so they are set
                    // even if the button is never clicked.
                    sourceProperties.put(getContext().getString(R.string.property_av_resource_id), String.valueOf(assetAId));
                    sourceProperties.put(getContext().getString(R.string.property_av_resource_type), getContext().getString(R.string.value_asset_association));
                }
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // attachToRoot is false so the view takes this layout's params but is only added by
            // the addView call below.
            View assetAssociationButtonView = inflater.inflate(R.layout.asset_association_button, this, false);

            Button button = assetAssociationButtonView.findViewById(R.id.button);
            button.setText(assetAssociable.getAssetAssociationButtonText());
            button.setOnClickListener(view -> {
                Utils.openAssetAssociation(getContext(), assetAssociable);

                // The association opens whether or not a listener was supplied.
                if (assetAssociableClickedListener != null) {
                    assetAssociableClickedListener.onAssetAssociableClicked(assetAssociable);
                }
            });

            addView(assetAssociationButtonView);
        }

        // With zero matching items the layout is GONE and takes no space.
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }

    //endregion
}
