/*
 * Remembers the last IDRC state and the time it was first recorded. checkForceSetIdrcState returns
 * true only when the same state is passed again more than 60 seconds after it was recorded, except
 * for states -1, 6 and 4. A different state replaces the memo, restarts the clock and returns
 * false.
 */
package cn.velnelix.ouyu.idrc;

import cn.velnelix.ouyu.util.DateUtil;

public class IdrcStateMemo {
    /**
     * 60 seconds, in milliseconds.
     */
    private static final long IDRC_STAY_TIME = 60 * 1000;
    private int mIdrcStateMemo = -1;
    private long mLastIdrcStateMemo = 0;

    public boolean checkForceSetIdrcState(int idrcState) {
        boolean res = false;
        if (mIdrcStateMemo == idrcState) {
            // 状态 -1、6、4 不强制设置
            if (idrcState != -1 && idrcState != 6 && idrcState != 4) {
                long interval = DateUtil.adjustTime() - mLastIdrcStateMemo;
                // The timestamp is not refreshed when this returns true, so every later call with
                // the same state also returns true until the state changes.
                if (interval > IDRC_STAY_TIME) {
                    res = true;
                }
            }
        } else {
            mIdrcStateMemo = idrcState;
            mLastIdrcStateMemo = DateUtil.adjustTime();
        }
        return res;
    }
}
