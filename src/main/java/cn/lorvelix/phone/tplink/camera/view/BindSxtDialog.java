package cn.lorvelix.phone.tplink.camera.view;

import android.app.Dialog;
import android.content.Context;

import cn.lorvelix.phone.tplink.camera.R;

/**
 * The camera screens' confirmation dialog (leave the binding, format the SD card): shown as soon
 * as it is made; the caller finds tv_dialog_title, tv_title, tv_confirm and tv_cancel in it.
 */
public class BindSxtDialog extends Dialog {

    public BindSxtDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_bind_sxt);
        show();
    }
}
