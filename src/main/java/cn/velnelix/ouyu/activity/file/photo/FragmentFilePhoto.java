/*
 * Supplies file type code 2 to the shared FragmentFile base fragment.
 */
package cn.velnelix.ouyu.activity.file.photo;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;

public class FragmentFilePhoto extends FragmentFile {

    @Override
    protected int getFileType() {
        return 2;
    }

}
