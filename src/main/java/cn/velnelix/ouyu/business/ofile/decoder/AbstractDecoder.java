/*
 * Chain of decoders: each link checks the source path, then either decodes the message itself or
 * hands it to the next link. Paths come from setFromTo when set, else from the message through
 * OuYuResourceUtil.
 */
package cn.velnelix.ouyu.business.ofile.decoder;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

public abstract class AbstractDecoder {

    private String mTo;
    private String mFrom;

    private AbstractDecoder mNext;

    public AbstractDecoder(AbstractDecoder next) {
        mNext = next;
    }

    abstract String convertActual(Message member);

    /**
     * Returns the output of the first link that consumes, or the empty string when no link
     * consumes before the chain ends.
     */
    public String convert(Message message) {
        String result = "";
        if (consume(getFromFile(message))) {
            result = convertActual(message);
        } else if (mNext != null) {
            result = mNext.convert(message);
        }
        return result;
    }

    /**
     * Builds a Message whose content is the path and whose resource id is the path's file name.
     */
    public String convert(String decryptedPath){
        Message message=new Message();
        message.msg_content=decryptedPath;
        message.msg_resourceuuid= FileUtil.getFileName(decryptedPath);
        return convert(message);
    }


    protected abstract boolean consume(String filePath);

    protected String getToFile(Message message) {
        String result = (TextUtils.isEmpty(mTo)) ? OuYuResourceUtil.getDecodePath(message) : mTo;
        return result;
    }

    protected String getFromFile(Message message) {
        String result = (TextUtils.isEmpty(mFrom)) ? OuYuResourceUtil.getEncrypPathByResourceId(message) : mFrom;
        return result;
    }

    /**
     * Sets only this link's paths; the next link still derives its own from the message, and empty
     * values also fall back to the derived paths.
     */
    public AbstractDecoder setFromTo(String encodeFile, String decodeFile) {
        this.mFrom = encodeFile;
        this.mTo = decodeFile;
        return this;
    }

}
