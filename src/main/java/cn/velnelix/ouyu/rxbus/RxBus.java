package cn.velnelix.ouyu.rxbus;

import com.hwangjr.rxbus.entity.SubscriberEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;

/**
 * 事件总线：register 时找出对象上带 @Subscribe 的方法，post(tag, event) 把事件交给 tag 相同且参数类型
 * 匹配的订阅方法。线程切换与调用由 com.hwangjr.rxbus 的 SubscriberEvent 完成。
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Object, List<Subscriber>> subscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        return INSTANCE;
    }

    public void register(Object target) {
        if (target == null || subscribers.containsKey(target)) {
            return;
        }
        List<Subscriber> list = new CopyOnWriteArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.isBridge() || method.getParameterTypes().length != 1) {
                    continue;
                }
                SubscriberEvent event = new SubscriberEvent(target, method, subscribe.thread().toBusThread());
                for (Tag tag : subscribe.tags()) {
                    list.add(new Subscriber(tag.value(), method.getParameterTypes()[0], event));
                }
            }
        }
        subscribers.put(target, list);
    }

    public void unregister(Object target) {
        List<Subscriber> list = target == null ? null : subscribers.remove(target);
        if (list != null) {
            for (Subscriber s : list) {
                s.event.invalidate();
            }
        }
    }

    public boolean hasRegistered(Object target) {
        return target != null && subscribers.containsKey(target);
    }

    public void post(String tag, Object event) {
        List<Subscriber> matched = new ArrayList<>();
        for (List<Subscriber> list : subscribers.values()) {
            for (Subscriber s : list) {
                if (s.tag.equals(tag) && s.type.isInstance(event)) {
                    matched.add(s);
                }
            }
        }
        for (Subscriber s : matched) {
            if (s.event.isValid()) {
                s.event.handle(event);
            }
        }
    }

    private static class Subscriber {
        final String tag;
        final Class<?> type;
        final SubscriberEvent event;

        Subscriber(String tag, Class<?> type, SubscriberEvent event) {
            this.tag = tag;
            this.type = type;
            this.event = event;
        }
    }
}
