/*
 * Connects the fragment's view interface to the interactor and routes server responses by their
 * code field. reqIdleMembers hands "00000" results to the view; for "06000" it stores the code
 * with Encryptor, sets two preference flags and reports the account as bound; any other code
 * becomes an OuYuException sent through the same onError path as a network failure.
 * reqRegistVirtualNumber stores the code, the number and the select_number flag on "00000" before
 * reporting success; otherwise it toasts the server message and reports a failure that keeps the
 * screen open.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.presenter;

import cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.IRegistVirtualNumberView;
import cn.velnelix.ouyu.activity.regist.fragment.virtualnumber.model.RegistVirtualNumberInteractor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.respentity.BaseResp;
import cn.velnelix.ouyu.network.respentity.RegistMember;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import com.tc.libpublicpboxouyu.LogCat;

import org.linphone.core.Encryptor;

public class RegistVirtualNumberPresenterImpl implements IRegistVirtualNumberPresenter {

    private IRegistVirtualNumberView mView;
    private RegistVirtualNumberInteractor mInteractor;

    /**
     * @param view 注册 选择虚拟号接口
     */
    public RegistVirtualNumberPresenterImpl(IRegistVirtualNumberView view) {
        mView = view;
        // Each presenter owns its own interactor.
        mInteractor = new RegistVirtualNumberInteractor();
    }

    /**
     * 获取虚拟号
     * @param code 二维码
     */
    @Override
    public void reqIdleMembers(String code) {
        mInteractor.getIdleMembers(code, new HttpCallback<RegistMember>() {
            @Override
            public void onSuccess(RegistMember value) {
                // Only "00000" and "06000" are handled as outcomes; every other code counts as an
                // error.
                if ("00000".equals(value.code)) {
                    mView.onLoaded(value);
                } else if ("06000".equals(value.code)) {
                    // The code and flags are written before onAccountBinded, which opens login and
                    // finishes the activity.
                    Encryptor.setRegisterCode(code);
                    SpUtil.saveBoolean("select_number", true);
                    LogCat.d("3. save hasRegisted");
                    SpUtil.saveBoolean("need_request_groups_info",true);
                    mView.onAccountBinded(code);
                } else {
                    // This calls the callback's own onError, so a server message such as value.msg
                    // is toasted and the view restarts exactly as on a network failure.
                    onError(new OuYuException(value.msg));
                }

            }

            @Override
            public void onError(OuYuException e) {
                LogUtil.d(e.getMessage());
                ToastUtil.toast(e.getMessage());
                //二维码请求失败
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * 发送选择虚拟号请求
     * @param VirtualNumber 虚拟号
     * @param mReqCode 二维码
     */
    @Override
    public void reqRegistVirtualNumber(String VirtualNumber, String mReqCode) {
        mInteractor.reqRegistVirtualNumber(VirtualNumber, mReqCode, new HttpCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp value) {
                if ("00000".equals(value.code)) {
                    // Every write happens before onRegistSuccess, which navigates away and
                    // finishes the activity.
                    Encryptor.setRegisterCode(mReqCode);
                    SpUtil.saveString("virtual_number", VirtualNumber);
                    SpUtil.saveBoolean("select_number", true);
                    LogCat.d("4. save hasRegisted");
                    mView.onRegistSuccess(VirtualNumber);
                } else {
                    //绑定虚拟号失败
                    ToastUtil.toast(value.msg);
                    // Unlike a network error, a rejected number only reaches onRegistError, so the
                    // user stays on the grid.
                    mView.onRegistError(value.msg);
                }
            }

            @Override
            public void onError(OuYuException e) {
                // A network failure sends the view to SplashActivity and then toasts the message.
                mView.onError(e);
                ToastUtil.toast(e.getMessage());
            }

            @Override
            public void onLogining() {

            }
        });
    }
}
