// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: the chart's description text (the stand-in chart draws none; callers switch it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
