package cn.velnelix.ouyu.rxbus.thread;

/**
 * 订阅方法运行的线程，按名称对应 com.hwangjr.rxbus.thread.EventThread
 */
public enum EventThread {
    MAIN_THREAD,
    NEW_THREAD,
    COMPUTATION;

    public com.hwangjr.rxbus.thread.EventThread toBusThread() {
        return com.hwangjr.rxbus.thread.EventThread.valueOf(name());
    }
}
