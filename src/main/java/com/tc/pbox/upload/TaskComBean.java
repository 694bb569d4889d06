/*
 * Mutable holder of one transfer task's progress state (start and end flags, position, lengths,
 * reply count, send time, part counts), exposed both as public fields and through getter and
 * setter pairs.
 */
package com.tc.pbox.upload;

public class TaskComBean {
    public boolean isStart;
    public boolean isEnd;
    public long postion;
    public int sum;
    public long len;
    public long lastLen;
    public int reply;//已回复
    public long sendtime;

    /**
     * isDone has no accessor here, so it is read and set through the field directly.
     */
    public boolean isDone = false;
    /**
     * Returns the numeric start field declared below, not the isStart flag, which is read with
     * isStart().
     */
    public long getStart() {
        return start;
    }

    public long start;
    public void setStart(long start){
        this.start=start;
    }

    public int parts;

    public boolean isStart() {
        return isStart;
    }

    /**
     * Overload chosen by argument type: a boolean sets the isStart flag, while an int or long
     * widens to setStart(long) and sets start.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public long getPostion() {
        return postion;
    }

    public void setPostion(long postion) {
        this.postion = postion;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public long getLen() {
        return len;
    }

    public void setLen(long len) {
        this.len = len;
    }

    public long getLastLen() {
        return lastLen;
    }

    public void setLastLen(long lastLen) {
        this.lastLen = lastLen;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

}
