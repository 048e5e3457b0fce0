/*
 * Click listener shared by six metric views of the progress metrics view. id picks which of the
 * view's six static click handlers receives the metrics view and the clicked view.
 */
package unnamed;

import android.view.View;

import com.qualadex.android.ui.ProgressMetricsView;

public final class ProgressMetricsClickListener implements View.OnClickListener {
    public final int id;
    public final ProgressMetricsView metricsView;

    public ProgressMetricsClickListener(ProgressMetricsView progressMetricsView, int i) {
        this.id = i;
        this.metricsView = progressMetricsView;
    }

    @Override
    public final void onClick(View view) {
        // Ids 0 to 4 map to the first through fifth handlers. 5 and any other value, negatives
        // included, map to the sixth, so an out-of-range id behaves like the last metric with no
        // error.
        switch (this.id) {
            case 0:
                ProgressMetricsView.onFirstMetricClick(this.metricsView, view);
                return;
            case 1:
                ProgressMetricsView.onSecondMetricClick(this.metricsView, view);
                return;
            case 2:
                ProgressMetricsView.onThirdMetricClick(this.metricsView, view);
                return;
            case 3:
                ProgressMetricsView.onFourthMetricClick(this.metricsView, view);
                return;
            case 4:
                ProgressMetricsView.onFifthMetricClick(this.metricsView, view);
                return;
            default:
                ProgressMetricsView.onSixthMetricClick(this.metricsView, view);
                return;
        }
    }
}
