package com.tc.pbox.view.segmentedbar;

/**
 * One coloured range of a SegmentedBarView, from minValue to maxValue.
 */
public class Segment {
    final float minValue;
    final float maxValue;
    final String text;
    final int color;
    String descriptionText;

    public Segment(float minValue, float maxValue, String text, int color) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.text = text;
        this.color = color;
    }

    public Segment setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
        return this;
    }
}
