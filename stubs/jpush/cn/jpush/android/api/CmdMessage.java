// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry here:
// the result of an SDK command.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;
}
