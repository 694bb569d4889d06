package cn.velnelix.ouyu.sdk;

/**
 * 宿主应用登记通话状态监听，偶语的通话界面在通话开始、结束时通知它
 */
public class PhoneStateManager {

    private static final PhoneStateManager INSTANCE = new PhoneStateManager();

    private ICallState mCallState;

    public static PhoneStateManager getInstance() {
        return INSTANCE;
    }

    public void setPhoneStateListener(ICallState callState) {
        mCallState = callState;
    }

    public ICallState getiCallState() {
        return mCallState;
    }
}
