/*
 * Supplies file type code 4 to the shared FragmentFile base fragment.
 */
package cn.velnelix.ouyu.activity.file.video;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;

public class FragmentFileVideo extends FragmentFile {

    @Override
    protected int getFileType() {
        return 4;
    }

}
