package cn.velnelix.ouyu.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import cn.velnelix.ouyu.rxbus.thread.EventThread;

/**
 * 标记订阅方法：方法只有一个参数（事件），在 thread 指定的线程上收到 tags 中任一 tag 的事件
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags();

    EventThread thread() default EventThread.MAIN_THREAD;
}
