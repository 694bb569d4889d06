package com.tc.qrscanlib.zbar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mvvm.base.BaseActivity;
import com.tc.qrscanlib.R;

import java.io.InputStream;

/**
 * A scan screen: the camera with the scan frame, a title bar, the texts of its QrConfig, and
 * buttons for the album and for typing a serial number. Subclasses give the config and take the
 * result; with looperScan the screen keeps scanning, else the camera stops at the first code.
 */
public abstract class QRActivity extends BaseActivity {
    private static final int REQUEST_ALBUM = 0x0a5;

    protected CameraPreview cp;
    protected QrConfig options;
    private boolean flashOn;
    private boolean albumStopped;

    public abstract QrConfig initConfig();

    public abstract void getScanResult(Qr.ScanResult result);

    /**
     * Runs once the screen is set up.
     */
    public void doSomethings() {
    }

    /**
     * A serial number typed instead of scanned.
     */
    public void onSerialClick(String result) {
    }

    /**
     * The text above the scan frame was tapped.
     */
    public void onTextClick() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        options = initConfig();

        View titleBar = findViewById(R.id.qr_title_bar);
        titleBar.setVisibility(options.showTitle ? View.VISIBLE : View.GONE);
        titleBar.setBackgroundColor(options.titleBackgroudColor);
        TextView title = findViewById(R.id.qr_title);
        title.setText(options.titleText);
        title.setTextColor(options.titleTextColor);
        findViewById(R.id.qr_back).setOnClickListener(v -> finish());

        View album = findViewById(R.id.qr_album);
        album.setVisibility(options.showAlbum ? View.VISIBLE : View.GONE);
        album.setOnClickListener(v -> openAlbum());

        View light = findViewById(R.id.qr_light);
        light.setVisibility(options.showLight ? View.VISIBLE : View.GONE);
        light.setOnClickListener(v -> cp.setFlash(flashOn = !flashOn));

        TextView topText = findViewById(R.id.qr_top_text);
        topText.setVisibility(options.show_top_text ? View.VISIBLE : View.GONE);
        topText.setText(options.top_text);
        topText.setOnClickListener(v -> onTextClick());

        TextView des = findViewById(R.id.qr_des);
        des.setVisibility(options.showDes ? View.VISIBLE : View.GONE);
        des.setText(options.desText);
        TextView desSub = findViewById(R.id.qr_des_sub);
        desSub.setVisibility(options.showDes && !TextUtils.isEmpty(options.desSubText) ? View.VISIBLE : View.GONE);
        desSub.setText(options.desSubText);

        TextView inputSerial = findViewById(R.id.qr_input_serial);
        inputSerial.setVisibility(options.show_input_serial ? View.VISIBLE : View.GONE);
        inputSerial.setText(options.input_serial);
        inputSerial.setOnClickListener(v -> showSerialDialog());

        cp = new CameraPreview(this);
        ((FrameLayout) findViewById(R.id.qr_camera)).addView(cp, 0,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        cp.setLooper(options.looperScan, options.looperWaitTime);
        cp.setScanCallback(this::getScanResult);
        doSomethings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!albumStopped) {
            cp.start();
        }
        albumStopped = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cp.stop();
    }

    @Override
    protected void onDestroy() {
        cp.release();
        super.onDestroy();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void showSerialDialog() {
        EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(options.input_serial)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    String serial = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(serial)) {
                        onSerialClick(serial);
                    }
                })
                .show();
    }

    /**
     * A picture picked from the album is decoded like a camera frame.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Qr.ScanResult result = null;
        Uri uri = data.getData();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                result = Qr.decode(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
        } else {
            if (!options.looperScan) {
                albumStopped = true;
                cp.stop();
            }
            getScanResult(result);
        }
    }
}
