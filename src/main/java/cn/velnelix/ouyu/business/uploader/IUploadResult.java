package cn.velnelix.ouyu.business.uploader;

import cn.velnelix.ouyu.database.entity.Message;

/**
 * Outcome of one upload; OFileUploader calls it on its scheduler.
 */
public interface IUploadResult {

    /**
     * @param msg    the uploaded message
     * @param ret    return message
     * @param isSucc return success or failed
     */
    public void onResult(Message msg, String ret, boolean isSucc);

}
