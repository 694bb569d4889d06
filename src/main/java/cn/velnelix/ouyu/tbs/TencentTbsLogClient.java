/*
 * Replaces the TBS SDK log client with one whose overrides all have empty bodies, so any verbose,
 * debug, info, warning or error message, log-view binding, log write, disk flush or log display
 * sent to it is dropped.
 */
package cn.velnelix.ouyu.tbs;

import android.content.Context;
import android.widget.TextView;

import com.tencent.smtt.utils.TbsLogClient;

public class TencentTbsLogClient extends TbsLogClient {
    public TencentTbsLogClient(Context context) {
        super(context);
    }

    @Override
    public void setLogView(TextView t) {
    }

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void writeLog(String msg) {
    }

    @Override
    public void writeLogToDisk() {
    }

    @Override
    public void showLog(String log) {
    }
}
