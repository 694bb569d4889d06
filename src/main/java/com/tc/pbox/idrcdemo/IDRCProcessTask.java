/*
 * Passes the EncryptorPbox singleton's registration, login and update status callbacks on to the
 * IDRCProcessListener given at construction. Running the task only adds one anonymous
 * EncryptorListener to the singleton. The status codes then arrive later through that listener,
 * and each one becomes a state, failure, success or data call with a prefixed message. Each call
 * to run adds another new listener.
 */
package com.tc.pbox.idrcdemo;

import cn.velnelix.ouyu.entity.ResultBean;

import org.linphone.core.EncryptorPbox;

public class IDRCProcessTask implements Runnable {
    /**
     * Receives progress text, failure text, success text, or a parsed ResultBean when a
     * registration callback carries data.
     */
    public interface IDRCProcessListener {
        void onIDRCProcessState(String state);

        void onIDRCProcessFail(String msg);

        void onIDRCProcessSuccess(String msg);

        void onIDRCProcessGetData(ResultBean resultBean);
    }

    /**
     * Set once by the constructor and never null-checked, so it must be non-null before the first
     * callback arrives.
     */
    IDRCProcessListener listener;

    public IDRCProcessTask(IDRCProcessListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void run() {
        EncryptorPbox.instance().addListener(new EncryptorPbox.EncryptorListener() {
            @Override
            public void registerState(EncryptorPbox handler, int ret, String s) {


                // In registration, code 5 carries a payload that is parsed into a ResultBean and
                // sent as data instead of text. Code 4 is a failure, and every other code is
                // reported as progress.
                if (ret == 5) {
                    ResultBean resultBean = EncryptorPbox.instance().parseData(s, ResultBean.class);
                    listener.onIDRCProcessGetData(resultBean);
                } else if (ret == 4) { //注册 失败
                    listener.onIDRCProcessFail("iDRC注册失败---" + s);

                } else { // 注册中
                    listener.onIDRCProcessState("iDRC注册--" + s);
                }
            }

            @Override
            public void loginState(EncryptorPbox handler, int ret, String s) {
                // Login has no success branch: only code 4 reports a failure, and every other code
                // is sent as progress text.
                if (ret == 4) {//登陆 失败
                    listener.onIDRCProcessFail("iDRC登录失败---" + s);
                } else { // 登陆中
                    listener.onIDRCProcessState("iDRC登录--" + s);
                }
            }

            @Override
            public void idrcUpdateState(EncryptorPbox handler, int ret, String s) {
                // 更新中
                if (ret == 4) { //更新 失败
                    listener.onIDRCProcessFail("iDRC更新失败---" + s);
                }

                // Code 3 means success; code 4 was already reported above, so the "ret != 4" test
                // keeps it from also being reported as progress. For example, ret=4 calls only
                // onIDRCProcessFail, ret=3 calls only onIDRCProcessSuccess, and ret=1 calls only
                // onIDRCProcessState.
                if (ret == 3) { // 更新成功
                    listener.onIDRCProcessSuccess("iDRC更新成功====" + s);
                } else if (ret != 4) {
                    listener.onIDRCProcessState("iDRC更新--" + s);
                }

            }
        });
    }
}
