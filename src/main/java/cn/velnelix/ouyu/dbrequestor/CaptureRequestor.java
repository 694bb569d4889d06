package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.util.QRUtil;

/**
 * Returns whatever QRUtil decodes from imgPath, with no fallback of its own.
 */
public class CaptureRequestor extends LoadDbRequestor<String>{

    private String imgPath;

    public CaptureRequestor (String path){
        this.imgPath = path;
    }

    @Override
    protected String getObservableT() {
        return QRUtil.syncDecodeQRCode(imgPath);
    }

}
