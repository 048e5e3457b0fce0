/*
 * Forwards a click on a search-result quiz row to one of two static handlers on QuizItemHolder,
 * passing all five stored values and the clicked view unchanged. The two constructors take the
 * same argument types and differ only in their order. Putting the holder first selects the options
 * handler (mode 0), and putting the adapter first selects the quiz handler (mode 1).
 */
package com.qualadex.android.adapter;

import android.view.View;

import com.qualadex.android.model.CategoryAsset;
import com.qualadex.android.model.NavigationItemAsset;

/**
 * A simple click listener for a quiz item.
 */
public final class SearchQuizClickListener implements View.OnClickListener {
    public final int mode;
    public final NavigationItemAsset navigationItem;
    public final int position;
    public final SearchResultsFragmentAdapter.QuizItemHolder quizItemHolder;
    public final SearchResultsFragmentAdapter adapter;
    public final CategoryAsset category;

    public SearchQuizClickListener(SearchResultsFragmentAdapter.QuizItemHolder quizItemHolder,
                                SearchResultsFragmentAdapter adapter, CategoryAsset category, NavigationItemAsset navigationItem,
                                int position) {
        this.mode = 0;
        this.quizItemHolder = quizItemHolder;
        this.adapter = adapter;
        this.category = category;
        this.navigationItem = navigationItem;
        this.position = position;
    }


    /**
     * This signature and the one above share their types in a different order, so the constructor
     * a call site reaches decides the action, and swapping the first and third arguments still
     * compiles.
     */
    public SearchQuizClickListener(SearchResultsFragmentAdapter adapter, CategoryAsset category, SearchResultsFragmentAdapter.QuizItemHolder quizItemHolder,
                                NavigationItemAsset navigationItem, int position) {
        this.mode = 1;
        this.adapter = adapter;
        this.category = category;
        this.quizItemHolder = quizItemHolder;
        this.navigationItem = navigationItem;
        this.position = position;
    }



    @Override
    public void onClick(View view) {
        // Only mode 0 reaches the options handler; mode 1 and any other value go to onQuizClick.
        switch (mode) {
            case 0:
                SearchResultsFragmentAdapter.QuizItemHolder.onQuizOptionsClick(quizItemHolder, adapter, category, navigationItem, position, view);
                break;
            default:
                SearchResultsFragmentAdapter.QuizItemHolder.onQuizClick(quizItemHolder, adapter, category, navigationItem, position, view);
                break;
        }
    }

}
