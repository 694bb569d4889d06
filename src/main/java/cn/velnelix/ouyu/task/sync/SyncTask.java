/*
 * Holds a data item and task action from construction and passes both to the subclass's process on
 * each call.
 */
package cn.velnelix.ouyu.task.sync;

public abstract class SyncTask<T> {

    private T mData;
    private int mTaskAction;

    public SyncTask(T data,int taskAction){
        mData = data;
        mTaskAction = taskAction;
    }

    public void process(){
        process(mData,mTaskAction);
    }

    protected abstract void process(T data,int taskAction);
}
