// Stand-in for MPAndroidChart (not served here): a series of bars with its colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar series with its colours and y extremes, and unlike the library's, with no value formatter
 * of its own.
 */
public class BarDataSet {

    private final String label;
    private List<BarEntry> values = new ArrayList<>();
    private float yMin;
    private float yMax;
    private int color = 0xFF8CEAFF;
    private int highLightColor = 0xFF000000;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public BarDataSet(List<BarEntry> values, String label) {
        this.label = label;
        setValues(values);
    }

    public String getLabel() {
        return label;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    /** Replaces the bars and works out their lowest and highest values again. */
    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
        // With no bars both stay 0, whereas the library's set leaves them at the float extremes.
        yMin = 0f;
        yMax = 0f;
        for (int i = 0; i < this.values.size(); i++) {
            float y = this.values.get(i).getY();
            yMin = i == 0 ? y : Math.min(yMin, y);
            yMax = i == 0 ? y : Math.max(yMax, y);
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }
}
