/*
 * Shared constants: the encrypted file header length, request command codes, a no-space result
 * code and a storage refresh key. UPLOAD_TYPE is the only non-final value; DownLoadFileHelp reads
 * it on each upLoad and addToTask call, so changing it at runtime redirects later uploads.
 */
package com.tc.pbox.upload.filemanager;

/**
 * Only the codes are declared here; callers send them and compare replies against them.
 */
public class FileConstant {
    /**
     * 加密文件头长度
     */
    public static final int ENCRYPTOR_FILE_HEAD_LENGTH = 512;

    /**
     * 文件上传方式.0使用融正通，1使用七牛
     */
    public static int UPLOAD_TYPE = 1;

    /**
     * 获取token
     */
    public static final int UPLOAD_TOKEN=10200;

    //新建文件夹
    public static final int CREATE_FILE=10201;//新建目录或文件
    public static final int CREATE_DIR=10202;//新建目录或文件
    public static final int RENAME_FILE=10203;//目录或文件重命名
    public static final int RENAME_DIR=10204;//目录或文件重命名
    public static final int GET_FILE_LIST=10205;//获取文件列表
    public static final int DELETE_FILE=10206;
    public static final int EXIST_FILE=10213;//文件是否存在

    public static final int LAST_UPLOAD_TEN_FILE=10212;//获得最近上传得10个文件
    public static final int MOVE_DIR_AND_FIE=10214;//移动目录或文件
    public static final int COPY_DIR_AND_FIE=10215;//拷贝目录或文件

    public static final int GET_BOX_INFO=10140;
    public static final int STROGE_LIST=10141;
    public static final int MODIFY_STROGE_NAME=10142;
    public static final int CHECK_ADMIN_PASSWORD=10143;
    public static final int FORMAT_STORAGE=10146;
    public static final int GET_STORAGE_STATE=10144;

    public static final int SET_BOX_HOT_POINT=10151;
    public static final int GET_BOX_HOT_POINT=10152;
    public static final int REQFORMAT_SD=10153;
    public static final int REQFORMAT_STATE=10154;

    /**
     *设备空间不足
     * */
    public static final int CODE_NO_SPACE=30406;

	/**
	 * The key's value is the same text as its name.
	 */
	public static final String STORAGE_REFERSH = "STORAGE_REFERSH";
}
