// Stand-in for MPAndroidChart (not served here): a bar chart view that draws its data set's bars,
// the right or left value axis with grid and labels, limit lines, the x labels, the selected bar
// and its marker, and reports a bar touched. No zoom, legend or description is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws bars using one y range: computeRanges sets the x and y ranges and computeContent the plot
 * rectangle, and xPx and yPx need both, so onDraw runs them first. Unlike the library it keeps one
 * selection, never zooms and takes offsets in pixels.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    private BarData data;
    private Highlight highlight;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private boolean fitBars;
    private boolean drawValueAboveBar = true;
    private boolean highlightPerDrag = true;
    private float minOffset;
    private float extraTopOffset;
    private float extraBottomOffset;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float downX;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // Kept in pixels, as setMinOffset takes them; the library's setMinOffset takes dp and
        // converts it.
        minOffset = 15f * density;
        textPaint.setTextSize(10f * density);
    }

    // ------- Configuration -------

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Adds half a bar's width at both ends, so the outer bars are not cut in half. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // This stand-in draws the whole range and does not zoom.
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    /** In pixels. */
    public float getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        // Both extra offsets are stored as pixels; the library's setters convert them from dp.
        extraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    // ------- Selection -------

    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight is kept, while the library highlights every one passed.
        highlight = highlights == null || highlights.length == 0 ? null : highlights[0];
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        highlight = new Highlight(x, dataSetIndex);
        Entry entry = findEntry(highlight);
        if (entry == null) {
            highlight = null;
        }
        invalidate();
        if (callListener && listener != null) {
            if (entry != null) {
                listener.onValueSelected(entry, highlight);
            } else {
                listener.onNothingSelected();
            }
        }
    }

    private BarEntry findEntry(Highlight h) {
        if (h == null || data == null || h.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        for (BarEntry entry : data.getDataSets().get(h.getDataSetIndex()).getValues()) {
            if (entry.getX() == h.getX()) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSets().isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDrag) {
                    selectAt(event.getX(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean tap = Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                selectAt(event.getX(), tap);
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the bar nearest the touch; a tap on the selected bar clears the selection. */
    private void selectAt(float touchX, boolean tap) {
        if (content.width() <= 0) {
            return;
        }
        float x = xMin + (touchX - content.left) / content.width() * (xMax - xMin);
        BarEntry nearest = null;
        // Only the first data set is searched, by x alone; the library's highlighter looks at
        // every data set.
        for (BarEntry entry : data.getDataSets().get(0).getValues()) {
            if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                nearest = entry;
            }
        }
        if (nearest == null) {
            return;
        }
        boolean same = highlight != null && highlight.getX() == nearest.getX();
        if (same && tap) {
            highlight = null;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else if (!same) {
            highlightValue(nearest.getX(), 0, true);
        }
    }

    // ------- Drawing -------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            textPaint.setColor(0xFF808080);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        BarDataSet first = data.getDataSets().get(0);
        // The first set's axis alone sets the y range and label formatter, and each enabled side
        // shows those same labels; the library works out each axis from the sets that depend on
        // it.
        YAxis axis = first.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        List<Float> yLabels = computeRanges(axis);
        computeContent(axis, yLabels);

        // Grid lines, then limit lines, behind the bars.
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(axis.getGridLineWidth() * density);
            for (float value : yLabels) {
                canvas.drawLine(content.left, yPx(value), content.right, yPx(value), paint);
            }
        }
        for (LimitLine line : axis.getLimitLines()) {
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            canvas.drawLine(content.left, yPx(line.getLimit()), content.right, yPx(line.getLimit()), paint);
        }

        // The bars, the selected one in its highlight colour, and their values.
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2f;
        BarEntry selected = findEntry(highlight);
        ValueFormatter valueFormatter = new ValueFormatter() { };
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                float top = yPx(Math.max(entry.getY(), Math.max(yMin, 0f)));
                float bottom = yPx(Math.max(Math.min(entry.getY(), 0f), yMin));
                // The selected bar is filled in the plain highlight colour; the library paints
                // that colour over the bar at the set's highlight alpha.
                paint.setColor(entry == selected ? set.getHighLightColor() : set.getColor());
                canvas.drawRect(xPx(entry.getX() - half), Math.max(top, content.top), xPx(entry.getX() + half), bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(axis.getTextColor());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? top - 4f * density : top + textPaint.getTextSize() + 2f * density;
                    canvas.drawText(valueFormatter.getFormattedValue(entry.getY()), xPx(entry.getX()), y, textPaint);
                }
            }
        }

        drawAxes(canvas, axis, yLabels, first.getValues());

        if (selected != null) {
            highlight.setDraw(xPx(selected.getX()), yPx(selected.getY()));
            if (marker != null) {
                marker.refreshContent(selected, highlight);
                marker.draw(canvas, highlight.getDrawX(), highlight.getDrawY());
            }
        }
    }

    /** Works out the x and y ranges; returns the y values that get a label and a grid line. */
    private List<Float> computeRanges(YAxis axis) {
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        float entryMinX = Float.MAX_VALUE;
        float entryMaxX = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            if (set.getValues().isEmpty()) {
                continue;
            }
            dataMin = Math.min(dataMin, set.getYMin());
            dataMax = Math.max(dataMax, set.getYMax());
            for (BarEntry entry : set.getValues()) {
                entryMinX = Math.min(entryMinX, entry.getX());
                entryMaxX = Math.max(entryMaxX, entry.getX());
            }
        }
        if (entryMinX > entryMaxX) {
            dataMin = 0f;
            dataMax = 0f;
            entryMinX = 0f;
            entryMaxX = 0f;
        }
        float pad = fitBars ? data.getBarWidth() / 2f : 0f;
        xMin = entryMinX - pad - xAxis.getSpaceMin();
        xMax = entryMaxX + pad + xAxis.getSpaceMax();
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }

        yMin = axis.isAxisMinimumCustom() ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        yMax = axis.isAxisMaximumCustom() ? axis.getAxisMaximum() : dataMax + (dataMax - yMin) * axis.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        // Labels start at yMin and step by the range over labelCount minus 1, rounded up to a
        // multiple of granularity: 0 to 110 with 6 labels and granularity 1 gives 22, so 0, 22 up
        // to 110. The library instead rounds the step to a significant figure and starts at its
        // first multiple.
        float step = (yMax - yMin) / (axis.getLabelCount() - 1);
        float granularity = axis.getGranularity() > 0 ? axis.getGranularity() : step;
        step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        List<Float> labels = new ArrayList<>();
        for (float value = yMin; value <= yMax + step / 1000f; value += step) {
            labels.add(value);
        }
        return labels;
    }

    private void computeContent(YAxis axis, List<Float> yLabels) {
        float labelWidth = 0f;
        for (float value : yLabels) {
            String text = axis.getValueFormatter().getFormattedValue(value);
            labelWidth = Math.max(labelWidth, textPaint.measureText(text));
        }
        float left = getPaddingLeft() + minOffset;
        float right = getWidth() - getPaddingRight() - minOffset;
        if (axisLeft.isEnabled()) {
            left += labelWidth + axisLeft.getXOffset();
        }
        if (axisRight.isEnabled()) {
            right -= labelWidth + axisRight.getXOffset();
        }
        float top = getPaddingTop() + minOffset + extraTopOffset;
        float bottom = getHeight() - getPaddingBottom() - minOffset - extraBottomOffset;
        if (xAxis.isEnabled()) {
            bottom -= textPaint.getTextSize() + xAxis.getYOffset();
        }
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
    }

    private void drawAxes(Canvas canvas, YAxis axis, List<Float> yLabels, List<BarEntry> entries) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        if (xAxis.isEnabled()) {
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTypeface(xAxis.getTypeface());
            textPaint.setTextAlign(Paint.Align.CENTER);
            // X labels sit on the first set's entries, every ceil(n / labelCount)th, so 12 bars
            // and 6 labels label every 2nd; the library spaces x labels by value, as on the y
            // axis.
            int every = Math.max(1, (int) Math.ceil(entries.size() / (double) xAxis.getLabelCount()));
            float baseline = content.bottom + xAxis.getYOffset() + textPaint.getTextSize();
            for (int i = 0; i < entries.size(); i += every) {
                float x = entries.get(i).getX();
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), xPx(x), baseline, textPaint);
            }
        }
        for (YAxis side : new YAxis[] {axisLeft, axisRight}) {
            if (!side.isEnabled()) {
                continue;
            }
            float edge = side == axisRight ? content.right : content.left;
            if (side.isDrawAxisLineEnabled()) {
                paint.setColor(side.getGridColor());
                canvas.drawLine(edge, content.top, edge, content.bottom, paint);
            }
            textPaint.setColor(side.getTextColor());
            textPaint.setTypeface(side.getTypeface());
            textPaint.setTextAlign(side == axisRight ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = side == axisRight ? edge + side.getXOffset() : edge - side.getXOffset();
            for (float value : yLabels) {
                canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x,
                        yPx(value) + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }

    private float xPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float yPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
