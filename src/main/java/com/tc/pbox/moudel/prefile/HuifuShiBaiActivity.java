/*
 * Shows the restore-failure layout as a plain AppCompatActivity that closes on unhandled touches.
 */
package com.tc.pbox.moudel.prefile;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.pbox.R;

public class HuifuShiBaiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huifu_shi_bai);
        findViewById(R.id.tvRetry).setOnClickListener(view -> {
        });
    }


    /**
     * Receives only touches that no view consumed; the clickable retry view keeps its own taps, so
     * other taps close the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
