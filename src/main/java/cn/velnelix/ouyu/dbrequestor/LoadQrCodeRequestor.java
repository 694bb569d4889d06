/*
 * Renders the stored text as a QR code bitmap 500 pixels wide; a WriterException from the encoder
 * is printed and gives a null result.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.graphics.Bitmap;

import cn.velnelix.ouyu.util.QrcodeUtil;

import com.google.zxing.WriterException;

public class LoadQrCodeRequestor extends LoadDbRequestor<Bitmap> {

	private String mQrcode = null;

	public LoadQrCodeRequestor(String qrcode) {
		super();
		mQrcode = qrcode;
	}

	@Override
	protected Bitmap getObservableT() {
		try {
			int width = 500;
			// The width is fixed here, so every caller gets the same size.
			Bitmap bitmap = QrcodeUtil.createQRCode(mQrcode, width);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

}
