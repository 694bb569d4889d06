package cn.velnelix.ouyu.notifyer;

/**
 * 所有事件的基类：action 是在总线上投递用的 tag，data 是事件携带的数据。
 */
public abstract class AbstractEvent<T> {

    private final String action;
    private final T data;

    public AbstractEvent(String action, T data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
