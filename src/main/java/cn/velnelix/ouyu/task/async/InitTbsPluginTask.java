/*
 * Initialises the Tencent X5/TBS browser core, with retries. Each attempt resets the SDK when the
 * shared core directory is empty, allows downloads without Wi-Fi, and registers callbacks. It also
 * schedules a check that queues another init task if no download progress or successful view init
 * has been recorded. RETRY_TIMES is static and shared, so it caps attempts at 10 across instances.
 * The first attempt also schedules RecheckTbs, which starts a fresh round when the core directory
 * is still empty.
 */
package cn.velnelix.ouyu.task.async;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.manager.TaskManager;
import cn.velnelix.ouyu.tbs.TencentTbsLogClient;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OpenAutoStartUtil;
import cn.velnelix.ouyu.util.SpUtil;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;

public class InitTbsPluginTask extends AsyncTask<String> {
	private static int MAX_RETRY_TIMES = 10;
	private static int RETRY_TIMES = 0;

	@Override
	protected void process(String t, int taskAction) {
		LogUtil.d("start init tbs");
			
		initTbsContext();
	}
	
	/**
	 * Returns false only for samsung or HUAWEI devices, compared without case.
	 */
	private boolean shouldUseEmbed() {
		String mobileType = OpenAutoStartUtil.getMobileType();
		if(!"samsung".equalsIgnoreCase(mobileType) && !"HUAWEI".equalsIgnoreCase(mobileType)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * True when core_share under the app data directory is missing, empty, or cannot be listed;
	 * File.list returns null for a missing directory.
	 */
	private static boolean sholudReset() {
		String mDiretoryPath = BaseApplication.getBaseApplication().getCacheDir().getParent() + "/app_tbs/core_share/";
		File mDirectory = new File(mDiretoryPath);	
		
		boolean b = true;
		try {
			if(mDirectory.list() != null && mDirectory.list().length != 0) {
				b = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return b;
	}
	
	private void checkReset() {
        if(sholudReset()) {
        	QbSdk.reset(OuYuBaseApplication.getInstance());
        }
	}
	
	private void initTbsContext() {
		// The counter rises before the check, so attempts 1 to 10 run and the eleventh returns.
		RETRY_TIMES++;
		if(RETRY_TIMES > MAX_RETRY_TIMES) {
			return;
		}
		
		checkReset();
		
		QbSdk.setDownloadWithoutWifi(true);
		QbSdk.setTbsLogClient(new TencentTbsLogClient(OuYuBaseApplication.getInstance()));
		QbSdk.initX5Environment(OuYuBaseApplication.getBaseApplication(), new QbSdk.PreInitCallback() {
			
			@Override
			public void onViewInitFinished(boolean arg0) {
				LogUtil.d("tbs..............view init finished:" + arg0);
				
				if(!arg0) {
					// A failed view init retries at once from the callback, and that retry counts
					// toward the cap.
					initTbsContext();
				} else {
					SpUtil.saveBoolean("has_started_download_tbs", true);
				}
			}
			
			@Override
			public void onCoreInitFinished() {
				LogUtil.d("tbs..............core init finished");
			}
		});
		
		QbSdk.setTbsListener(new TbsListener() {			
			@Override
			public void onInstallFinish(int code) {
			}
			
			@Override
			public void onDownloadProgress(int progress) {				
				LogUtil.d("------download Progress:" + progress);
				
				// Any download progress counts as started, so the scheduled check below will not
				// queue another init.
				SpUtil.saveBoolean("has_started_download_tbs", true);
			}
			
			@Override
			public void onDownloadFinish(int code) {
			}
		});
		
		TimerTask.submitThreadTask(new ITimerTask() {
			@Override
			protected void process() {
				boolean hasTaskDone = SpUtil.readBoolean("has_started_download_tbs", false);
				if(!hasTaskDone) {
					TaskManager.inputInitTbsTask();
				}
			}
			
		}, 30 * RETRY_TIMES);	
		
		if(RETRY_TIMES == 1) {
			// This is scheduled only once per round, because RETRY_TIMES is 1 only on the first
			// attempt.
			TimerTask.submitThreadTask(new RecheckTbs(), 1730L);
		}
	}

	static class RecheckTbs extends ITimerTask {

		@Override
		protected void process() {
			if(sholudReset()) {
				// Clearing the counter and the flag allows a new round of up to ten attempts.
				RETRY_TIMES = 0;
				
				SpUtil.saveBoolean("has_started_download_tbs", false);
				TaskManager.inputInitTbsTask();
			}
		}
		
	}
}
