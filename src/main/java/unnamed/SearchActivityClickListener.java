/*
 * Dispatches clicks on search-screen views to five SearchActivity handlers, one per kind, always
 * passing the bound activity and the clicked view. Voice search, suggestions, topic suggestions,
 * clearing recent searches and the upgrade screen each need their own instance.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.activity.SearchActivity;

public final class SearchActivityClickListener implements View.OnClickListener {
    // Selects which activity click handler is invoked.
    public final int kind;
    public final SearchActivity activity;

    public SearchActivityClickListener(SearchActivity searchActivity, int i) {
        this.kind = i;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 are explicit, and kind 4 or any other value opens the upgrade screen.
        switch (this.kind) {
            case 0:
                SearchActivity.onVoiceSearchClick(this.activity, view);
                return;
            case 1:
                SearchActivity.applySuggestionQuery(this.activity, view);
                return;
            case 2:
                SearchActivity.onSuggestTopicClick(this.activity, view);
                return;
            case 3:
                SearchActivity.onClearRecentSearchesClick(this.activity, view);
                return;
            default:
                SearchActivity.openUpgradeScreen(this.activity, view);
                return;
        }
    }
}
