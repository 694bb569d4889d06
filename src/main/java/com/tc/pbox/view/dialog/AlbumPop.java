/*
 * Shows a dialog for picking a photo source. It inflates dialog_album, attaches click handling to
 * the camera row, the gallery row and the cancel text, and passes each tap to an optional
 * onAlbumSelectListener.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.pbox.R;

public class AlbumPop extends com.flyco.dialog.widget.base.BaseDialog<AlbumPop> implements View.OnClickListener {

    public AlbumPop(Context context) {
        super(context,true);
    }

    LinearLayout lrXiangJi;
    RelativeLayout rl_camera,rl_gallery;
    TextView cancel;
    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_album,null);
        rl_camera=view.findViewById(R.id.rl_camera);
        rl_gallery=view.findViewById(R.id.rl_gallery);
        cancel=view.findViewById(R.id.cancel);
        return view;
    }

    /**
     * Runs after onCreateView has filled the three view fields, so they are not null here.
     */
    @Override
    public void setUiBeforShow() {
        cancel.setOnClickListener(this);
        rl_gallery.setOnClickListener(this);
        rl_camera.setOnClickListener(this);
    }


    public interface onAlbumSelectListener {
        void cancel();
        void camera();
        void gallery();
    }

    onAlbumSelectListener  onAlbumSelectListener;
    public void setOnAlbumSelectListener(AlbumPop.onAlbumSelectListener onAlbumSelectListener) {
        this.onAlbumSelectListener = onAlbumSelectListener;
    }

    @Override
    public void onClick(View v) {
        // Even cancel only notifies the listener and does not close the dialog itself; with no
        // listener registered every tap is ignored.
        int id = v.getId();
        if (id == R.id.cancel) {
            if (onAlbumSelectListener != null) {
                onAlbumSelectListener.cancel();
            }
        } else if (id == R.id.rl_camera) {
            if (onAlbumSelectListener != null) {
                onAlbumSelectListener.camera();
            }
        } else if (id == R.id.rl_gallery) {
            if (onAlbumSelectListener != null) {
                onAlbumSelectListener.gallery();
            }
        }
    }
}
