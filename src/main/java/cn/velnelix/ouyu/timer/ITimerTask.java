/*
 * Base for delayed tasks: run() only calls the subclass's process().
 */
package cn.velnelix.ouyu.timer;

public abstract class ITimerTask implements Runnable {
    @Override
    public void run() {
        this.process();
    }

    protected abstract void process();
}
