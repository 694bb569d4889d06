/*
 * Shrinks and tilts ViewPager pages around the vertical axis as they move away from the centre
 * slot.
 */
package cn.velnelix.ouyu.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotationPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position is the page's offset in page widths. At 0.1 the scale is 0.9, and from 0.15 on
        // it stays at 0.85; the tilt is 10 degrees per page width, so 5 degrees at 0.5.
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float rotate = 10 * Math.abs(position);

        // Pages on the left tilt by a positive angle and pages on the right by a negative one, so
        // both sides lean the opposite way round the centre page.
        if (position <= -1.0f) {
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setRotationY(rotate);
        } else if (position < 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(rotate);
        } else if (position >= 0 && position < 1) { // [0,1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        } else if (position >= 1) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setRotationY(-rotate);
        }
    }
}
