/*
 * Wraps a LinkedBlockingDeque bounded to 50 items as a producer–consumer queue: add blocks while
 * it is full, remove blocks while it is empty. An interrupted wait is printed and swallowed, so
 * add then drops the item and remove returns null.
 */
package com.tc.pbox.moudel.cloud.data;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class PublicQueue<T>  {
    private BlockingDeque<T> blockingDeque=new LinkedBlockingDeque<>(50);
    public PublicQueue() {

    }
    /**
     * 往阻塞队列里面添加元素
     */
    public void add(T obj) {
        try {
            blockingDeque.put(obj);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 往取队列最前面的元素(且移除)
     * 如果队列为空,该方法会一直等待,直到有元素为止
     */
    public T remove() {
        T task = null;
        try {
            task = blockingDeque.take();
        } catch (InterruptedException e) {
            e.printStackTrace();

        }
        return task;

    }
}
