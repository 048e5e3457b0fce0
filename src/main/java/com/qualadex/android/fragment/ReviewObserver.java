/*
 * Forwards LiveData changes to a review fragment, choosing the handler by a type code set at
 * construction. Code 0 passes the value as a topic, 1 as a flashcard list, and any other code as
 * custom quiz review data. The runtime type of the value must suit the code, or the cast throws.
 */
package com.qualadex.android.fragment;

import androidx.lifecycle.Observer;

import com.qualadex.android.model.TopicAsset;
import com.qualadex.android.viewmodel.CustomQuizReviewViewModel;

import java.util.ArrayList;

public final class ReviewObserver implements Observer {

    public final int type;
    public final ReviewFragment fragment;

    public ReviewObserver(ReviewFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // ^androidx.lifecycle.Observer
    public void onChanged(Object data) {
        switch (type) {
            case 0:
                fragment.handleScenarioTopicLoaded((TopicAsset) data);
                return;
            case 1:
                fragment.handleFlashcardsLoaded((ArrayList) data);
                return;
            default:
                fragment.handleCustomQuizData((CustomQuizReviewViewModel.Data) data);
                return;
        }
    }
}
