/*
 * Supplies file type code -1 to the shared FragmentFile base fragment.
 */
package cn.velnelix.ouyu.activity.file.other;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;

public class FragmentFileOther extends FragmentFile {

    @Override
    protected int getFileType() {
        return -1;
    }

}
