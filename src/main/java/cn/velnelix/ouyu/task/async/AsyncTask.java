/*
 * Runnable base that stores one data value and an action code and passes both to process when run;
 * the no-argument form passes null and 0.
 */
package cn.velnelix.ouyu.task.async;

public abstract class AsyncTask<T> implements Runnable {
	private T mData;
	private int mTaskAction;
	
	public AsyncTask(T t, int taskAction) {
		mData = t;
		mTaskAction = taskAction;
	}
	
	public AsyncTask() {
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		process(mData, mTaskAction);
	}
	
	protected abstract void process(T t, int taskAction);
}
