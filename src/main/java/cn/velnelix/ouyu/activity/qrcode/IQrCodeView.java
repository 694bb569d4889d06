/*
 * View contract for the QR screen: onLoaded receives a QR bitmap and onGetGroup the loaded group.
 */
package cn.velnelix.ouyu.activity.qrcode;

import android.graphics.Bitmap;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.Group;

public interface IQrCodeView extends OuYuBaseView<Bitmap> {
    void onGetGroup(Group group);
}
