package cn.velnelix.ouyu.task.async;

import org.linphone.core.WelvaniaCore;

public class RefreshCoreTask extends AsyncTask<WelvaniaCore> {
	public RefreshCoreTask(WelvaniaCore t, int taskAction) {
		super(t, taskAction);
	}

	@Override
	protected void process(WelvaniaCore t, int taskAction) {
		if(t != null) {
			t.refreshRegisters();
		}
	}

}
