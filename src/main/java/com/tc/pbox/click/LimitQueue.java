package com.tc.pbox.click;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A queue that keeps only its newest limit elements: offering to a full queue drops the oldest.
 */
public class LimitQueue<E> {
    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized void offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    /**
     * A copy, oldest first, so callers may iterate while others offer.
     */
    public synchronized ArrayList<E> getArrayList() {
        return new ArrayList<>(queue);
    }
}
