/*
 * Supplies file type code 1 to the shared FragmentFile base.
 */
package cn.velnelix.ouyu.activity.file.doc;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;

public class FragmentFileDoc extends FragmentFile {

    @Override
    protected int getFileType() {
        return 1;
    }

}
