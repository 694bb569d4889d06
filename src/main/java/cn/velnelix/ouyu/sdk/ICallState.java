package cn.velnelix.ouyu.sdk;

/**
 * 宿主应用关心的通话状态：通话开始、结束
 */
public interface ICallState {
    void onConnected();

    void onDisConnected();
}
