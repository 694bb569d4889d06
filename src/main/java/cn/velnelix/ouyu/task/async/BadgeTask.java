/*
 * Counts badge items through LoadBadgeRequestor and shows that number on the app icon.
 */
package cn.velnelix.ouyu.task.async;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.dbrequestor.LoadBadgeRequestor;
import cn.velnelix.ouyu.util.AppUtil;

public class BadgeTask extends AsyncTask {

	public BadgeTask(Object data, int taskAction) {
		super(data, taskAction);
	}
	
	public BadgeTask() {
	}

	@Override
	protected void process(Object dir, int taskAction) {
		// Locking on the class keeps concurrent badge tasks from interleaving count and display
		// across instances.
		synchronized(BadgeTask.class) {
			int count = new LoadBadgeRequestor().getDirectInternal().countAll();
			AppUtil.showBadge(count, OuYuBaseApplication.getInstance());
		}
	}

}
