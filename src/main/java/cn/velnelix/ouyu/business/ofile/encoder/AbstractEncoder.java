/*
 * Chain of encoders. Each link tests the source path and either encodes the message or hands it
 * on. By default the source is the download path and the target is the resource-id encrypted path.
 */
package cn.velnelix.ouyu.business.ofile.encoder;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

public abstract class AbstractEncoder {

    private String mTo;
    private String mFrom;
    private AbstractEncoder mNext;

    public AbstractEncoder(AbstractEncoder next) {
        mNext = next;
    }

    abstract void convertActual(Message member);

    /**
     * When no link consumes, nothing is written.
     */
    public void convert(Message message) {
        if (consume(getFromFile(message))){
            convertActual(message);
        }else if (mNext != null){
            mNext.convert(message);
        }
    }

    /**
     * A link that returns true ends the walk down the chain.
     */
    abstract boolean consume(String srcPath);

    protected String getToFile(Message message) {
        String result = "";
        if (TextUtils.isEmpty(mTo)) {
            result = OuYuResourceUtil.getEncrypPathByResourceId(message);
        } else {
            result = mTo;
        }
        return result;
    }

    protected String getFromFile(Message message) {
        String result = "";
        if (TextUtils.isEmpty(mFrom)) {
            result = OuYuResourceUtil.getDownloadPath(message);
        } else {
            result = mFrom;
        }
        return result;
    }

    /**
     * Pushes the same paths down the whole chain, so whichever link consumes uses them.
     */
    public AbstractEncoder setFromTo(String srcPath, String outputPath) {
        this.mFrom = srcPath;
        this.mTo = outputPath;
        if (mNext != null) {
            mNext.setFromTo(srcPath, outputPath);
        }
        return this;
    }

}
