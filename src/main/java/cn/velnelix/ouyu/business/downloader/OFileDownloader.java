/*
 * Downloads one message attachment, brings it into 6607 form, runs a Suit6607Encoder over it and,
 * for the chat currently open, also decodes it for display. Afterwards it notifies the listener
 * and reports success or failure through EventManager. run skips all work when the encrypted file
 * already exists. downloadSuccess is the listener method that stores the fetched stream.
 */
package cn.velnelix.ouyu.business.downloader;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.business.cryptor.Suit6607Identifyer;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607ContentLengthEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607Encoder;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.resource.FileDecryptor;
import cn.velnelix.ouyu.resource.downloader.IDownloader;
import cn.velnelix.ouyu.resource.downloader.IResourceDownloadListener;
import cn.velnelix.ouyu.resource.downloader.OSSDownloader;
import cn.velnelix.ouyu.resource.downloader.ResourceDownloader;
import cn.velnelix.ouyu.task.async.receivetask.ReceiveMsgTask;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.io.IOException;
import java.io.InputStream;

import org.linphone.core.Encryptor;

/**
 *
 * 消息附件的下载执行、逻辑处理
 *
 *
 */
public class OFileDownloader implements Runnable, IResourceDownloadListener {

    private Message mMessage;
    private IDownloadTaskListener mListener;

    public OFileDownloader(Message message, IDownloadTaskListener listener) {
        mMessage = message;
        mListener = listener;
    }

    @Override
    public void downloadStart(Message message) {

    }

    @Override
    public void downloadError(Message message, String cause) {

    }

    @Override
    public String downloadSuccess(InputStream inputStream, long localFileLen) {
        // Writes the stream to the encrypted download path and returns that path, or an empty
        // string when nothing was kept.
        String path = OuYuResourceUtil.getEncrypDownloadPath( mMessage );

        try {

            FileUtil.saveStreamToFile( inputStream, path );

        } catch (IOException e) {
            e.printStackTrace();
            FileUtil.deleteFile(path);

        } finally {
            // When an expected length is given, a file of any other size is deleted; a length of 0
            // or less skips this check.
            if (localFileLen > 0 && FileUtil.getFileSize(path) != localFileLen) {
                FileUtil.deleteFile(path);
            }
        }

        return FileUtil.isFileExists(path) ? path : "";

    }

    @Override
    public void run() {
        String encrypPath = OuYuResourceUtil.getEncrypPathByResourceId( mMessage );
        String downloadPath = OuYuResourceUtil.getDownloadPath( mMessage );

        // Interning gives equal paths one lock object, so tasks for the same resource run this
        // block one at a time, and the later task finds the encrypted file and does nothing.
        synchronized (encrypPath.intern()){
            //加密数据不存在 (检查文件)
            if(!FileUtil.isFileExists( encrypPath )){
                //检查文件，是否已经过期
                if (OuyuUtil.isFileHasExipre( mMessage ) && mMessage.msg_type != 3) {
                    // The final check below sets status 2 and sends the error event again, since
                    // the encrypted file is still missing.
                    mMessage.file_status = 2;
                    EventManager.sendResDownload$DecodeError( mMessage );
                    LogUtil.d("download file has expired");
                }else {
                    //下载文件不存在
                    if (!FileUtil.isFileExists( downloadPath )) {
                        LogUtil.d("start download file:"+ mMessage.msg_resourceuuid);
                        IDownloader resDownloader = UserInfoManager.isAliOSS()?new OSSDownloader():new ResourceDownloader();
                        String downloadFilePath = resDownloader.download( mMessage, this );

                        //下载来的已是 6607 格式文件
                        if (new Suit6607Identifyer().identify( downloadFilePath )) {
                            //move downloadFilePath to downloadPath
                            FileUtil.rename(downloadFilePath, downloadPath);
                        } else {
                            //decode to downloadPath
                            FileDecryptor fileDecryptor = new FileDecryptor();
                            // A download not yet in 6607 form is converted with the message id,
                            // the result replaces downloadPath and the raw download is deleted.
                            String suit6607FilePath = fileDecryptor.process( downloadFilePath, downloadPath, mMessage.msg_id );

                            //rename downloadPath
                            FileUtil.rename( suit6607FilePath, downloadPath );

                            //delete downloadFilePath
                            FileUtil.deleteFile( downloadFilePath );
                        }
                    }

                    //生成加密的内容
                    Suit6607Encoder suit6607Encoder = new Suit6607Encoder();
                    // When new_download_url equals the resource uuid, the content-length variant
                    // of the encoder is used instead.
                    if (ObjectHelper.requireNotNullString( mMessage.new_download_url ).equals( mMessage.msg_resourceuuid )) {
                        suit6607Encoder = new Suit6607ContentLengthEncoder();
                    }

                    suit6607Encoder.convert( mMessage );
                    LogUtil.d("download encode file exist:"+ FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId( mMessage )));

                    //是否自动解密
                    if (shouldAutoDecode()) {
                        String msgSrcPath = OuYuResourceUtil.getDecodePath(mMessage);

                        //生成临时解密的路径
                        String tempDecodeFile = OuYuResourceUtil.getTempDecodePath(FileUtil.getFileName(msgSrcPath));
                        // Decoding goes to a temporary file that is deleted first so stale output
                        // is not taken as a result; whatever decodeResult is, an existing output
                        // is renamed to the decode path.
                        FileUtil.deleteFile(tempDecodeFile);
                        int decodeResult = Encryptor.decodeFileWidthCheckHash( OuYuResourceUtil.getEncrypPathByResourceId(mMessage), tempDecodeFile);

                        if(FileUtil.isFileExists( tempDecodeFile )) {
                            FileUtil.rename(tempDecodeFile, msgSrcPath);
                        }

                        LogUtil.d("download decode result :"+decodeResult);
                    }

                }
            }
        }

        // The listener runs before the final status is set, so the manager drops this task's entry
        // even on failure.
        if (mListener != null) {
            mListener.onDownloadEnd();
        }

        //最后判断下载下来的文件是否存在
        if (FileUtil.isFileExists( OuYuResourceUtil.getEncrypPathByResourceId(mMessage) )) {
            mMessage.file_status = 0;
            EventManager.sendResDownload$DecodeSuccessEvent(mMessage);
        } else {

            mMessage.file_status = 2;
            EventManager.sendResDownload$DecodeError( mMessage );
        }


        //更新消息并保存文件记录
        if( mMessage.msg_type == 10 && FileUtil.isFileExists(OuYuResourceUtil.getEncrypPathByResourceId(mMessage))) {

            // For msg_type 10 with an encrypted file, the file name is reset, the message updated
            // and a file record passed to saveIfNotExist.
            ReceiveMsgTask.resetFileName( mMessage, true );

            DaoFactory.getMessageDao(mMessage.user_name).update(mMessage);

            OuYuFile encryFile = new OuYuFile(mMessage.msg_content, OuYuResourceUtil.getEncrypPathByResourceId( mMessage ), mMessage.msg_id);

            LogUtil.d("save To Encryp:" + DaoFactory.getFileDao().saveIfNotExist(encryFile));

        }


        LogUtil.d("download result:" + FileUtil.isFileExists( OuYuResourceUtil.getEncrypPathByResourceId(mMessage) ));
    }

    /**
     * 是否自动解密
     */
    private boolean shouldAutoDecode() {
        // Auto-decode applies only to messages of the user whose chat is open, compared ignoring
        // case, and only to msg_type 1, 4 or 7.
        return ObjectHelper.requireNotNullString( mMessage.user_name ).equalsIgnoreCase( BaseApplication.getInstance().getChatingUser() )
                && (mMessage.msg_type == 1 || mMessage.msg_type == 4
                || mMessage.msg_type == 7);
    }
}
