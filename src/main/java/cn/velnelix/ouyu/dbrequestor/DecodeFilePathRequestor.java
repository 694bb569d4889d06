package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

/**
 *解密文件转换存储路径
 */
public class DecodeFilePathRequestor extends LoadDbRequestor<String> {

	private String mPath;

	public DecodeFilePathRequestor(String path) {
		this.mPath = path;
	}

	/**
	 * Decrypts mPath into OuYuResourceUtil.getDecodePath(mPath) with SqlChiperUtil.getSecretKey()
	 * and returns FileDecryptor's result unchanged.
	 */
	@Override
	protected String getObservableT() {

		FileDecryptor fileDecryptor = new FileDecryptor();
		return fileDecryptor.process(mPath, OuYuResourceUtil.getDecodePath(mPath), SqlChiperUtil.getSecretKey());

	}

}
