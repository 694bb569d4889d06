package cn.velnelix.webrct.interfaces;

/**
 * 功能描述:只用一个监听者
 */
public interface ICallStartTimer {
    /**
     * 说明：已经进入CALL状态，并且开启计时器
     */
    void startTimer();
}
