/*
 * Starts the account's Encryptor after an optional delay and a bounded wait for network. It does
 * nothing unless a validated account exists. It also skips starting when the previous start was
 * under two seconds ago, tracked in the static lastGoTime shared by all instances.
 */
package cn.velnelix.ouyu.task.async;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.SpUtil;

import org.linphone.core.Encryptor;

public class EncrypTask extends AsyncTask<String> {
	private boolean mHasAccount = false;
	private long mDelay = 0;
	private long NO_NET_WAIT_INIT_TIME = 1000 * 30;
	
	private static int MIN_PROCESS_TIME = 1000 * 2;
	public static long lastGoTime;
	
	public EncrypTask(boolean hasAccount, long delay) {
		super("", 0);
		mHasAccount = hasAccount;
		mDelay = delay;
	}
	
	public EncrypTask(boolean hasAccount) {
		this(hasAccount, 0);
	}

	@Override
	protected void process(String t, int taskAction) {
		if(!SpUtil.isAccountExist$Validate()) {
			return;
		}
		
		if (mDelay != 0) {
			try {
				Thread.sleep(mDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Each pass sleeps, then doubles the wait. It sleeps 30 s, the wait becomes 60 s and the
		// loop continues. It then sleeps 60 s, the wait becomes 120 s, which exceeds 60 s, and the
		// loop breaks. So the wait is at most 90 s, after which the task proceeds even without
		// network.
		long waitTime = NO_NET_WAIT_INIT_TIME;
		while(!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
			try {
				Thread.sleep(waitTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			waitTime += waitTime;
			if(waitTime > (NO_NET_WAIT_INIT_TIME * 2)) {
				break;
			}
		}
		
		LogUtil.d("is network avaliable:"+ NetUtil.isNetworkOK(OuYuBaseApplication.getInstance()));
		 
		// If the service cannot be obtained, encryptor stays null and go is skipped.
		Encryptor encryptor = null;
		SeekerService service = null;
		try {
			service = SeekerServiceManager.getInstance().getService();
		} catch (InizilaizeException e) {
			e.printStackTrace();
		}
		if(service != null) {
			encryptor = service.getEncryptor();
		}
		
		LogUtil.d("========================" + encryptor);
		if (encryptor != null) {
			// Both sides use adjustTime, so a call within 2000 ms of the last go returns without
			// starting again.
			if((DateUtil.adjustTime() - lastGoTime) < MIN_PROCESS_TIME) {
				return;
			}
			
			lastGoTime = DateUtil.adjustTime();
			
			encryptor.go();
		}
	}
}
