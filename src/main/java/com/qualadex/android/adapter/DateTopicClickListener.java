/*
 * Turns a click into a call to one of three static handlers, chosen by the int mode fixed at
 * construction. The date constructor always sets mode 2, while the topic constructor takes its
 * mode from the caller. The holder, viewModel and extra values are stored as Object, and onClick
 * casts them back to the types its branch expects.
 */
package com.qualadex.android.adapter;

import android.content.Context;
import android.view.View;

import com.qualadex.android.model.TopicAsset;

public final class DateTopicClickListener implements View.OnClickListener{
    public final int mode;
    public final Object holder;
    public final Object viewModel;
    public final int index;
    public final Comparable extra;

    /**
     * Fixing mode 2 sends onClick to the default branch, which casts extra back to the date
     * String.
     */
    public DateTopicClickListener(ActivityTrackerCalendarAdapter.DateHolder holder, int index, ActivityTrackerCalendarAdapter.DateViewModel viewModel, String date){
        this.mode = 2;
        this.holder = holder;
        this.index = index;
        this.viewModel = viewModel;
        this.extra = date;
    }

    /**
     * Creates a listener for a topic link; mode 0 handles a card click, mode 1 a title click.
     */
    public DateTopicClickListener(Context holder, TopicAsset viewModel, TopicAsset extra, int index, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.viewModel = viewModel;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Modes 0 and 1 cast holder to Context. The topic constructor therefore needs mode 0 or 1,
        // because any other value reaches the date branch and its DateHolder and String casts.
        switch (mode) {
            case 0:
                TopicAdapter.TopicContentLayout.onLinkCardClick((Context) holder, (TopicAsset) viewModel, (TopicAsset) extra, index, view);
                break;
            case 1:
                TopicAdapter.TopicContentLayout.onLinkTitleClick((Context) holder, (TopicAsset) viewModel, (TopicAsset) extra, index, view);
                break;
            default:
                ActivityTrackerCalendarAdapter.DateHolder.onDateClick((ActivityTrackerCalendarAdapter.DateHolder) holder, index, (ActivityTrackerCalendarAdapter.DateViewModel) viewModel, (String) extra, view);
                break;
        }
    }
}
