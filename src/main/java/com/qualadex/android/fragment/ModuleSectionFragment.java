/*
 * Shows one section of a learning module, either as a regular section page or as the completion
 * page. newInstance packs the section and the completion flag into the arguments, onCreate unpacks
 * them, and onCreateView fills the title and a content view from the section.
 */
package com.qualadex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualadex.android.R;
import com.qualadex.android.model.ModuleSectionAsset;
import com.qualadex.android.ui.ContentSmartView;

public class ModuleSectionFragment extends BaseFragment {
    private static final String KEY_MODULE_SECTION = "key_module_section";
    private static final String KEY_COMPLETION_PAGE = "key_completion_page";

    private ModuleSectionAsset mModuleSectionAsset;
    private boolean mCompletionPage;

    public static ModuleSectionFragment newInstance(ModuleSectionAsset moduleSectionAsset, boolean completion) {
        ModuleSectionFragment fragment = new ModuleSectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MODULE_SECTION, moduleSectionAsset);
        bundle.putBoolean(KEY_COMPLETION_PAGE, completion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // onCreateView dereferences the section, so instances must be created through newInstance
        // with these arguments.
        if (bundle != null) {
            mModuleSectionAsset = bundle.getParcelable(KEY_MODULE_SECTION);
            // getBoolean yields false when the key is absent, which gives a regular section page.
            mCompletionPage = bundle.getBoolean(KEY_COMPLETION_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_module_section, container, false);

        // The "complete" view stays visible only on the completion page; a regular page hides it
        // and shows the description instead of the completion HTML.
        View completeLayout = mainView.findViewById(R.id.complete);
        TextView title = mainView.findViewById(R.id.title);
        ContentSmartView description = mainView.findViewById(R.id.description);

        // Completion page or typical section page.
        if (mCompletionPage) {
            // Completion page.
            description.setContent(null, mModuleSectionAsset.getCompletionPageHtml());
        } else {
            // Typical section page.
            completeLayout.setVisibility(View.GONE);
            description.setContent(null, mModuleSectionAsset.getDescription());
        }

        // The title is set for both kinds of page.
        title.setText(mModuleSectionAsset.getTitle());

        return mainView;
    }
}
