/*
 * Shows one learning module page: either its regular content (featured image, description,
 * additional information) or its completion page, whose HTML takes the description's place.
 * newInstance puts the module and the page flag into the arguments bundle, onCreate reads them
 * back into fields, and onCreateView fills the layout from those fields. onCreateView dereferences
 * the module on both paths, so the fragment needs arguments that hold a module before its view is
 * built.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualadex.android.R;
import com.qualadex.android.Utils;
import com.qualadex.android.model.AttachmentAsset;
import com.qualadex.android.model.LearningModuleAsset;
import com.qualadex.android.ui.ContentSmartView;

public class LearningModuleFragment extends BaseFragment {

    /**
     * Keys shared by newInstance and onCreate; renaming one without the other means onCreate finds
     * nothing under the changed key.
     */
    private static final String KEY_LEARNING_MODULE = "key_learning_module";
    private static final String KEY_COMPLETION_PAGE = "key_completion_page";

    private LearningModuleAsset mLearningModuleAsset;
    /**
     * Picks which of the two layouts onCreateView fills; stays false when there are no arguments,
     * and getBoolean also gives false when the key is absent.
     */
    private boolean bIsCompletionPage;

    /**
     * Instantiate a new learning module fragment.
     *
     * @param learningModuleAsset The learning module to display.
     * @param bIsCompletionPage True if this should be the learning module completion page, false if it should be the regular learning module.
     */
    public static LearningModuleFragment newInstance(final LearningModuleAsset learningModuleAsset, final boolean bIsCompletionPage) {
        final LearningModuleFragment fragment = new LearningModuleFragment();

        final Bundle args = new Bundle();
        args.putParcelable(KEY_LEARNING_MODULE, learningModuleAsset);
        args.putBoolean(KEY_COMPLETION_PAGE, bIsCompletionPage);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Values come from the arguments bundle rather than being passed straight into fields,
        // because the framework keeps arguments when it re-creates the fragment, so the module and
        // flag are restored here each time.
        final Bundle args = getArguments();
        if (args != null) {
            mLearningModuleAsset = args.getParcelable(KEY_LEARNING_MODULE);
            bIsCompletionPage = args.getBoolean(KEY_COMPLETION_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        mainView = inflater.inflate(R.layout.fragment_learning_module, container, false);

        final View viewComplete = mainView.findViewById(R.id.complete);
        final ImageView ivFeaturedImage = (ImageView) mainView.findViewById(R.id.featured_image);
        final TextView tvTitle = (TextView) mainView.findViewById(R.id.title);
        final View viewDivider = mainView.findViewById(R.id.divider);
        final ContentSmartView contentSmartViewDescription = (ContentSmartView) mainView.findViewById(R.id.description);
        final ContentSmartView contentSmartViewAdditionalInformation = (ContentSmartView) mainView.findViewById(R.id.additional_information);

        // On the completion page the completion marker and divider stay visible, while the
        // featured image and additional information are hidden.
        if (bIsCompletionPage) {
            // Hide any views we don't need.
            ivFeaturedImage.setVisibility(View.GONE);
            contentSmartViewAdditionalInformation.setVisibility(View.GONE);

            // Load the completion page content.
            contentSmartViewDescription.setContent(null, mLearningModuleAsset.getCompletionPageHtml());
        } else {
            // Hide any views we don't need.
            if (!mLearningModuleAsset.isCompleted()) {
                // On a regular page the completion marker shows only once the module is completed.
                viewComplete.setVisibility(View.GONE);
            }
            // The divider is hidden on every regular page.
            viewDivider.setVisibility(View.GONE);

            // Load the regular learning module content.
            final AttachmentAsset featuredImage = mLearningModuleAsset.getFeaturedImage();
            if (featuredImage != null) {
                final String featuredImagePreviewUrl = Utils.getImagePreviewUrl(activityContext, featuredImage, 1);
                // Glide is skipped for a null or empty URL, so the image view keeps whatever the
                // layout gives it.
                if (!TextUtils.isEmpty(featuredImagePreviewUrl)) {
                    Glide.with(activityContext)
                        .load(featuredImagePreviewUrl)
                        .into(ivFeaturedImage);
                }
            }
            contentSmartViewDescription.setContent(null, mLearningModuleAsset.getDescription());
            contentSmartViewAdditionalInformation.setContent(null, mLearningModuleAsset.getAdditionalInformationHtml());
        }

        // Regardless of the page, set the title.
        tvTitle.setText(Html.fromHtml(mLearningModuleAsset.getTitle(), 0));

        return mainView;
    }
}
