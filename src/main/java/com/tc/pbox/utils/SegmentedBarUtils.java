/*
 * Builds three-part colored segment lists, with boundaries given as percentages of a 0–100 bar,
 * for high- and low-pressure bars. Each list has a first, middle and last segment, and the last
 * segment always ends at 100. The two-argument forms place the middle segment between min and max
 * on a fixed scale. The setValue2 methods give a SegmentedBarView a value and fixed boundaries at
 * 15 and 45.
 */
package com.tc.pbox.utils;

import android.graphics.Color;

import com.tc.pbox.view.segmentedbar.Segment;
import com.tc.pbox.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;

public class SegmentedBarUtils {
    /**
     * The scale starts at 60 and spans 140 units. With the defaults min 90 and max 140, s01 =
     * 30/140×100 ≈ 21.43 and s02 ≈ 35.71 + 21.43 = 57.14. Values of zero or below are replaced by
     * these defaults.
     */
    public static ArrayList<Segment> getHighPressureSegmentList(int max,int min){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};
        float total = 140;//自定义最高压的总数
        if(max<=0)max = 140;
        if(min<=0)min = 90;
        // The int difference is divided by a float total, so the result keeps its fraction instead
        // of being cut by integer division.
        float s01 = (min-60) / total * (float) 100;
        float s02 = (max-min) / total * (float) 100+s01;
        float s03 = (float) 100;
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0,s01, "", colors[0]));
        segments.add(new Segment(s01,s02, "", colors[1]));
        segments.add(new Segment(s02,s03, "", colors[2]));
        return segments;
    }

    /**
     * The fixed layout uses a total of 190: s01 = 60/190×100 ≈ 31.58 and s02 ≈ 21.05 + 31.58 =
     * 52.63.
     */
    public static ArrayList<Segment> getHighPressureSegmentList(){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};
        float total = 190;//自定义最高压的总数
        float s01 = 60 / total * (float) 100;
        float s02 = 40 / total * (float) 100+s01;
        float s03 = (float) 100;
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0,s01, "", colors[0]));
        segments.add(new Segment(s01,s02, "", colors[1]));
        segments.add(new Segment(s02,s03, "", colors[2]));
        return segments;
    }

    /**
     * The scale starts at 40 and spans 90 units. With the defaults min 60 and max 90, s01 =
     * 20/90×100 ≈ 22.22 and s02 ≈ 33.33 + 22.22 = 55.56.
     */
    public static ArrayList<Segment> getLowPressureSegmentList(int max,int min){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};
        float total = 90;//自定义最低压的总数
        if(max<=0)max = 90;
        if(min<=0)min = 60;
        ArrayList<Segment> segments = new ArrayList<>();
        float s01 = (min-40) / total * (float) 100;
        float s02 = (max-min) / total * (float) 100+s01;
        float s03 = (float) 100;
        segments.add(new Segment(0,s01, "", colors[0]));
        segments.add(new Segment(s01,s02, "", colors[1]));
        segments.add(new Segment(s02,s03, "", colors[2]));
        return segments;
    }

    /**
     * The fixed layout uses a total of 160: s01 = 31.25 and s02 = 15.625 + 31.25 = 46.875.
     */
    public static ArrayList<Segment> getLowPressureSegmentList(){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};
        ArrayList<Segment> segments = new ArrayList<>();
        float s01 = 50 / 160f * (float) 100;
        float s02 = 25 / 160f * (float) 100+s01;
        float s03 = (float) 100;
        segments.add(new Segment(0,s01, "", colors[0]));
        segments.add(new Segment(s01,s02, "", colors[1]));
        segments.add(new Segment(s02,s03, "", colors[2]));
        return segments;
    }

    /**
     * Sets fixed segments at 0–15, 15–45 and 45–100 with their description text hidden. The value
     * is set before the segments. The low-pressure method below builds the same bar.
     */
    public static void setValue2HighPressureSliderBarView(SegmentedBarView redSegmentedBarView,float value){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};

        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0,15f, "", colors[0]).setDescriptionText("00"));
        segments.add(new Segment(15f,45f, "", colors[1]).setDescriptionText("15.0%&45.0%"));
        segments.add(new Segment(45f,100, "", colors[2]).setDescriptionText("100%"));

        redSegmentedBarView.setShowDescriptionText(false);
        redSegmentedBarView.setValue(value);
        redSegmentedBarView.setSegments(segments);
    }
    public static void setValue2LowPressureSliderBarView(SegmentedBarView redSegmentedBarView,float value){
        int[] colors = new int[]{Color.parseColor("#F7D198"), Color.parseColor("#23B9FF"), Color.parseColor("#F9607D")};
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0,15f, "", colors[0]).setDescriptionText("00"));
        segments.add(new Segment(15f,45f, "", colors[1]).setDescriptionText("15.0%&45.0%"));
        segments.add(new Segment(45f,100, "", colors[2]).setDescriptionText("100%"));

        redSegmentedBarView.setShowDescriptionText(false);
        redSegmentedBarView.setValue(value);
        redSegmentedBarView.setSegments(segments);
    }
}
