/*
 * Turns a content Uri into a file path string with ContentProviderUtil, using the application
 * instance as the Context. The path passes through ObjectHelper.requireNotNullString and is
 * computed on the base class's background scheduler.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.net.Uri;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.util.ContentProviderUtil;
import cn.velnelix.ouyu.util.ObjectHelper;

public class LoadFileByUriRequestor extends LoadDbRequestor<String> {
    private Uri mPath;
    public LoadFileByUriRequestor(Uri path){
        mPath = path;
    }
    @Override
    protected String getObservableT() {
        return ObjectHelper.requireNotNullString(ContentProviderUtil.getPath(OuYuBaseApplication.getInstance(),mPath));
    }
}
