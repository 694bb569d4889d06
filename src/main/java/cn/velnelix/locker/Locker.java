/*
 * Blocks the caller in lock for at most timeout milliseconds, until another thread calls unlock,
 * using a shared flag and monitor.
 */
package cn.velnelix.locker;

/**
 * 文件描述：使用本地锁实现线程同步
 */

public class Locker {
	private boolean isLocked = false;
	private Object locker = new Object();

	/**
	 * 等待
	 *
	 * @param timeout
	 *            超时时间
	 */
	public void lock(long timeout) {
		if (!isLocked) {
			try {
				synchronized (locker) {
					isLocked = true;
					// Per Object.wait, a timeout of 0 waits until notified.
					locker.wait(timeout);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt status that the caught exception cleared.
				Thread.currentThread().interrupt();
			} finally {
				synchronized (locker) {
					isLocked = false;
				}
			}
		}
	}

	/**
	 * 取消锁定
	 */
	public void unlock() {
		if (isLocked) {
			synchronized (locker) {
				locker.notify();// 唤醒被阻塞的线程
				isLocked = false;
			}
		}
	}

	public boolean isLocked() {
		return isLocked;
	}

}
