// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: a y axis of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected boolean mDrawTopYLabelEntry = true;
    protected boolean mDrawZeroLine = false;

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
