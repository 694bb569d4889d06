package cn.velnelix.ouyu.task.async.receivetask;

import java.lang.reflect.Constructor;

import cn.velnelix.ouyu.task.async.AsyncTask;
import cn.velnelix.ouyu.util.LogUtil;

/**
 * 收到的数据入库的任务，由 TaskManager.inDbTask 放到线程池执行
 */
public abstract class InDbTask<T> extends AsyncTask<T> {

    public InDbTask(T t, int taskAction) {
        super(t, taskAction);
    }

    /**
     * 按类名创建任务：取参数类型能接收 param 的单参数构造方法。找不到类或合适的构造方法时返回 null。
     */
    public static InDbTask invlokeInstance(String className, Object param) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && (param == null || types[0].isInstance(param))) {
                    return (InDbTask) constructor.newInstance(param);
                }
            }
            LogUtil.e("no constructor of " + className + " takes " + param);
        } catch (Exception e) {
            LogUtil.e("can not create " + className + ": " + e);
        }
        return null;
    }
}
