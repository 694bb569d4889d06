/*
 * Asks the given Linphone core to refresh its registrations; a null core makes the task do
 * nothing.
 */
package cn.velnelix.ouyu.task.async;

import org.linphone.core.LinphoneCore;

public class RefreshCoreTask extends AsyncTask<LinphoneCore> {
	public RefreshCoreTask(LinphoneCore t, int taskAction) {
		super(t, taskAction);
	}

	@Override
	protected void process(LinphoneCore t, int taskAction) {
		if(t != null) {
			t.refreshRegisters();
		}
	}

}
