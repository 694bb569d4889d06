// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by any registry here:
// the chart's legend (label and colour of each data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
