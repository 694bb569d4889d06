/*
 * Restores a backup through one shared working directory. The directory is cleared, the archive is
 * downloaded and decrypted into all.zip, and all.zip is unpacked in place. A ContactorRecover or
 * MessageRecover is then started for each matching entry, and the directory is cleared again.
 * cancel may be called from another thread; it sets a flag that the download and the entry loop
 * check, removes the directory, and cancels the current recover.
 */
package cn.velnelix.ouyu.dbrequestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.backup.recover.AbstractRecover;
import cn.velnelix.ouyu.backup.recover.ContactorRecover;
import cn.velnelix.ouyu.backup.recover.MessageRecover;
import cn.velnelix.ouyu.business.downloader.IDownloadTaskListener;
import cn.velnelix.ouyu.business.downloader.OFileDownloader;
import cn.velnelix.ouyu.chat.msg.send.ContactorToPcTimeMsg;
import cn.velnelix.ouyu.database.entity.RecoverMessage;
import cn.velnelix.ouyu.file.UnZipReader;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;

import org.linphone.core.Encryptor;

/**
 * Downloads the backup archive, unpacks it into the backup upload dir and restores contacts and chats
 * from it; returns false when no all.zip is present.
 */
public class RecoveryRequestor extends LoadDbRequestor<Boolean> {

	/**
	 * Checked only before the download and before each extracted entry, so work already running is
	 * stopped only through dataRecover.cancel.
	 */
	private boolean isCanceled = false;
	private RecoverMessage mMessage = null;
	/**
	 * Holds the recover most recently started, so cancel can stop it.
	 */
	AbstractRecover dataRecover = null;

	public RecoveryRequestor(RecoverMessage msg) {
		super();
		mMessage = msg;
	}

	@Override
	protected Boolean getObservableT() {
		// Clearing first keeps a leftover all.zip from an earlier run from being taken as this
		// download.
		FileUtil.deleteDir(new File(OuYuResourceUtil.getBackFileUploadDir()));
		// The download runs to its end on this thread, and its end callback writes all.zip before
		// the existence check below.
		downloadFile();
		String allPath = OuYuResourceUtil.getBackFileUploadDir() + "all.zip";
		boolean hasFile = FileUtil.isFileExists(allPath);
		if (!hasFile) {
			return false;
		}

		UnZipReader zipReader = new UnZipReader(allPath);
		// Entries go into the same directory, so the list below also holds all.zip itself, which
		// matches none of the branches.
		zipReader.unZipTo(OuYuResourceUtil.getBackFileUploadDir());
		File allFile = new File(OuYuResourceUtil.getBackFileUploadDir());
		String[] extractFiles = allFile.list();
		for (String backupFile : extractFiles) {
			if (isCanceled) {
				break;
			}
			// The computed name is "contactor.zip".
			if (backupFile.endsWith("contactor.json".replace("json", "zip"))) {
				dataRecover = new ContactorRecover();
				dataRecover.startRecovery();
			} else if (backupFile.endsWith("call.json".replace("json", "zip"))) {
			} else if (backupFile.endsWith("message.zip")) {
				dataRecover = new MessageRecover();
				dataRecover.startRecovery();
			}
		}
		// The working directory is removed after every branch, so no extracted data stays on disk.
		FileUtil.deleteDir(new File(OuYuResourceUtil.getBackFileUploadDir()));
		// 己经完成，去获取联系人时间戳，获取新的联系人信息
		SendMessageTask.sendCMD(new ContactorToPcTimeMsg());
		EventManager.sendUpdateCompany();
		return true;
	}

	private void downloadFile() {
		if (isCanceled) {
			return;
		}
		// Prefers msg_newresourceuuid2 and falls back to msg_newresourceuuid when the first is
		// empty.
		mMessage.msg_resourceuuid = TextUtils.isEmpty(mMessage.msg_newresourceuuid2) ? mMessage.msg_newresourceuuid
				: mMessage.msg_newresourceuuid2;
		mMessage.msg_timespan = DateUtil.adjustTime();
		mMessage.new_download_url = mMessage.msg_newresourceuuid2;
		OFileDownloader downloader = new OFileDownloader(mMessage, new IDownloadTaskListener() {

			@Override
			public void onDownloadEnd() {

				// Looks for the downloaded encrypted file by the message's resource id. The file
				// is decrypted with a hash check into all.zip and the encrypted copy is deleted; a
				// missing file leaves no all.zip, so the caller returns false.
				String encrPath = OuYuResourceUtil.getEncrypPathByResourceId(mMessage);
				boolean hasFile = FileUtil.isFileExists(encrPath);
				if (hasFile) {
					Encryptor.decodeFileWidthCheckHash(encrPath, OuYuResourceUtil.getBackFileUploadDir()
							+ "all.zip");
					FileUtil.deleteFile(encrPath);
				}

			}
		});
		// Calling run rather than starting a thread keeps the download on the caller's thread.
		downloader.run();

	}

	/**
	 * Deleting the directory during a recovery removes its working files, and the flag stops the
	 * entry loop before the next file.
	 */
	public void cancel() {
		isCanceled = true;
		FileUtil.deleteDir(new File(OuYuResourceUtil.getBackFileUploadDir()));
		if (dataRecover != null) {
			dataRecover.cancel();
		}
	}
}
