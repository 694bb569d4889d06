/*
 * Maps a keypad digit to a raw resource named "dtmf" plus a number, looked up by name at runtime
 * and played at the shared audio manager's volume.
 */
package cn.velnelix.ouyu.call.ring;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.util.AppUtil;

public class NumberRing   implements IRing{

    private int mNumebr;

    public NumberRing( int number) {
        mNumebr =number;
    }

    @Override
    public int getMediaResouceId() {
        // Digits above zero are shifted down by one, e.g. 5 gives "dtmf4", while 0 and 1 both give
        // "dtmf0".
        int number = mNumebr;
        if (number == 0){
            number = 0;
        }else{
            number-=1;
        }
        String resName = "dtmf"+number;

        // getIdentifier returns 0 when no raw resource has that name.
        return BaseApplication.getBaseApplication().getResources().getIdentifier(resName, "raw", AppUtil.getPackageName(BaseApplication.getBaseApplication()));

    }

    @Override
    public void updateStreamId(int streamID) {

    }

    @Override
    public float getVolumn() {
        return AudioManager.HOLDER.getValume();
    }

    @Override
    public int getStreamId() {
        return 0;
    }
}
