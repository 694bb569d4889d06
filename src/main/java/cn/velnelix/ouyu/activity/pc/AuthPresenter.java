/*
 * Turns scanned QR text and the user's approve-or-refuse choice into view callbacks and PC login
 * authorization requests. Scanned text is checked first: it must parse as JSON to a QrCodeType
 * whose type is "3". Approving or refusing builds a PCAuthReq from the QR text, sets an action on
 * it and sends it through AuthModel. Each reply is mapped to a toast and one IAuthView call:
 * onLoaded, onQrCodeExpired or onError.
 */
package cn.velnelix.ouyu.activity.pc;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.entity.QrCodeType;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.reqentity.PCAuthReq;
import cn.velnelix.ouyu.network.respentity.PCAuthResp;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

public class AuthPresenter {

    private IAuthView mView;

    private AuthModel mModel;

    public AuthPresenter(IAuthView view) {
        this.mView = view;
        this.mModel = new AuthModel();
    }

    /**
     * Empty or null text and any type other than "3" show a toast and call onQrCodeInvalidate.
     * Text that fails to parse only shows a toast, so the view is not told.
     */
    public void handlerQrCodeResult(String qrCodeResult){
        if(TextUtils.isEmpty(qrCodeResult)){
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
            mView.onQrCodeInvalidate();
            return;
        }
        QrCodeType codeType = Utils.parseJson(qrCodeResult, QrCodeType.class);
        if(codeType == null){
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
            return;
        }
        if("3".equals(codeType.type)){
            mView.onQrCodeValidate(qrCodeResult);
        }else{
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.main_invalid_qr));
            mView.onQrCodeInvalidate();
        }
    }

    /**
     * PC方自认证
     */
    public void auth(String qrCodeResult, boolean agree){
        // The raw QR text goes into PCAuthReq unchanged; agree only picks which action is sent
        // with it.
        PCAuthReq req = new PCAuthReq(qrCodeResult);
        if(agree){
            authApproval(req);
        }else{
            authCancel(req);
        }
    }

    /**
     * PC方自认证,同意扫码登录
     */
    private void authApproval(PCAuthReq req) {
        // The reply is judged in two steps. If res is false, the request failed. If res is true
        // and reason is not empty, the code is treated as expired. Only res true with an empty
        // reason counts as success: for example, res=true with reason="" shows the success toast
        // and calls onLoaded.
        req.action = "token";
        mModel.auth(req, new HttpCallback<PCAuthResp>() {
            @Override
            public void onSuccess(PCAuthResp resp) {
                if(!resp.res){
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_confirm_agree_fail));
                    mView.onError(null);
                }else{
                    if(!TextUtils.isEmpty(resp.reason)){
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_qr_overdue));
                        mView.onQrCodeExpired();
                    }else{
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_confirm_agree_success));
                        mView.onLoaded(resp);
                    }
                }
            }
            @Override
            public void onLogining() {
                //do nothing
            }
            @Override
            public void onError(OuYuException e) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_confirm_agree_fail));
                mView.onError(e);
            }
        });
    }

    /**
     * PC端自认证,取消扫码登录
     */
    private void authCancel(PCAuthReq req){
        // The reply is mapped the same way as for approval, with two differences: success shows no
        // toast, and both failure paths use the refusal text.
        req.action = "untoken";
        mModel.auth(req, new HttpCallback<PCAuthResp>() {
            @Override
            public void onSuccess(PCAuthResp resp) {
                if(!resp.res){
                    ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_refuse_agree_fail));
                    mView.onError(null);
                }else{
                    if(!TextUtils.isEmpty(resp.reason)){
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_qr_overdue));
                        mView.onQrCodeExpired();
                    }else{
                        mView.onLoaded(resp);
                    }
                }
            }
            @Override
            public void onLogining() {
                //do nothing
            }
            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.pc_login_refuse_agree_fail));
            }
        });
    }

}
