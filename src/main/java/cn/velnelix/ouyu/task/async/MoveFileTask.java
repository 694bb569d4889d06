/*
 * Moves the current user's files into the private file path, from the private disk cache folder
 * and from an external Android/data folder, keeping relative paths. It records completion in a
 * preference. It then deletes another Android/data directory and every entry of the external
 * private directory except those whose path starts with the user's folder.
 */
package cn.velnelix.ouyu.task.async;

import android.os.Environment;

import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.SpUtil;

import java.io.File;

public class MoveFileTask extends AsyncTask<String> {

	@Override
	protected void process(String t, int taskAction) {
		String oldFilePath = OuYuResourceUtil.getPrivateDiskCachePath() + UserInfoManager.getNumber();
		String newFilePath = OuYuResourceUtil.getPrivateFilePath() + UserInfoManager.getNumber();
		String tmpDirString = Environment.getExternalStorageDirectory() + File.separator + "Android/data/velnelix.cn.ouyu/" + UserInfoManager.getNumber();
		// The root is passed twice so that, during recursion, the original prefix is still known
		// for replacement.
		moveFile(oldFilePath, oldFilePath, newFilePath);
		moveFile(tmpDirString, tmpDirString, newFilePath);
		
		SpUtil.saveBoolean("has_move_file2file_dir2", true);
		
		String redundantDir = Environment.getExternalStorageDirectory() + "/Android/data/cn.velnelix.ouyu";		
		FileUtil.deleteDir(new File(redundantDir));
		
		String privateDir = Environment.getExternalStorageDirectory() + "/Android/data/velnelix.cn.ouyu";
		String remainDir = privateDir + File.separator + UserInfoManager.getNumber();
		File privateDirFile = new File(privateDir);
		if(privateDirFile.exists()) {
			File[] tmpFiles = privateDirFile.listFiles();
			int size = (tmpFiles == null ? 0 : tmpFiles.length);
			// This is a prefix test, so any entry whose absolute path starts with remainDir is
			// kept.
			for(int i=0; i<size; i+=1) {
				if(tmpFiles[i].getAbsolutePath().startsWith(remainDir)) {
					continue;
				}
				
				FileUtil.deleteDir(tmpFiles[i]);
			}
		}
	}

	/**
	 * Walks directories recursively. Each path that is not an existing directory is renamed to the
	 * same relative path under newFilePath. For example, with old root /c/123, the file
	 * /c/123/img/a.jpg becomes newFilePath + /img/a.jpg.
	 */
	private void moveFile(String filePath, String oldFilePath, String newFilePath) {
		File file = new File(filePath);
		if(file.exists() && file.isDirectory()) {
			File[] tmpFiles = file.listFiles();
			
			int size = (tmpFiles == null ? 0 : tmpFiles.length);
			for(int i=0; i<size; i+=1) {
				moveFile(tmpFiles[i].getAbsolutePath(), oldFilePath, newFilePath);
			}
		} else {
			// replaceFirst treats oldFilePath as a regular expression and replaces only its first
			// match.
			String tmpFilePath = filePath.replaceFirst(oldFilePath, newFilePath);
			
			File newFile = new File(tmpFilePath);
			
			FileUtil.createOrExistsDir(newFile.getParent());
			// renameTo returns false and leaves the file in place when the move fails, for example
			// across file systems; parent directories are created first so the target folder
			// exists.
			file.renameTo(newFile);
		}
	}
}
