/*
 * Runs one of two deferred actions on a stored target. Code 0 treats the target as a catalog page
 * product listener and calls its deferred-run handler. Any other code treats it as a stats-cards
 * updater and refreshes the stats on the UI. A target that does not match its code makes the cast
 * throw when the runnable executes.
 */
package com.qualadex.android.fragment;

/**
 * A {@link Runnable} implementation for deferred task execution.
 */
public final class DeferredTaskRunnable implements Runnable {

    public final int type;
    public final Object target;

    public DeferredTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // ^java.lang.Runnable
    public void run() {
        switch (type) {
            case 0:
                CatalogPageFragment.PageProductGetListener listener
                        = (CatalogPageFragment.PageProductGetListener) target;
                CatalogPageFragment.PageProductGetListener.onDeferredRun(listener);
                return;
            default:
                QuestionContainerFragment.StatsCardsUpdater updater
                        = (QuestionContainerFragment.StatsCardsUpdater) target;
                QuestionContainerFragment.StatsCardsUpdater.updateStatsOnUi(updater);
                return;
        }
    }
}
