/*
 * File list page that requests file type 3, which FileAdapter shows with the audio icon.
 */
package cn.velnelix.ouyu.activity.file.audio;

import cn.velnelix.ouyu.activity.file.base.FragmentFile;

public class FragmentFileAudio extends FragmentFile {

    @Override
    protected int getFileType() {
        // audio file type
        return 3;
    }
}
