/*
 * Uploads the file attached to a message and passes the uploaded file name to an HttpCallback.
 * sendReq runs one mapping step that checks the network, finds the file, and stacks processing
 * steps on a FileIdentifyerImpl. It then uploads the processed file, records its size and lets the
 * identifyer clean up. Every exception in that step, including a failed upload, reaches
 * callback.onError.
 */
package cn.velnelix.ouyu.network.requestor;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.network.requestor.upload.IUploader;
import cn.velnelix.ouyu.network.requestor.upload.OSSUploader;
import cn.velnelix.ouyu.network.requestor.upload.Uploader;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.CompressIdentifyer;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.DecrypIdentifyer;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.EncrypIdentifyer;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.FileIdentifyerImpl;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.IFileIdentifyer;
import cn.velnelix.ouyu.network.requestor.upload.identifyer.OudocIdentifyer;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.NetUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 资源上传请求
 */

public class UploadResourceRequestor
{
    private Message message;

    /**
     * Decides whether a compression step is added before encryption; it is set only by the
     * constructor.
     */
    private boolean mWithCompress = false;

    public UploadResourceRequestor(Message message, boolean withCompress)
    {
        this.message = message;

        mWithCompress = withCompress;
    }

    public void sendReq(final HttpCallback callback)
    {
        // observeOn(io) comes before map, so the map work and both callbacks run on an IO thread;
        // subscribeOn(mainThread) only affects where the message is emitted.
        Observable.just(message).observeOn(Schedulers.io()).map(new Function<Message, String>()
        {
            @Override
            public String apply(Message message) throws Exception
            {
                if (!NetUtil.isNetworkOK(OuYuBaseApplication.getInstance())) {
                    // When offline, the step waits two seconds before failing, which delays the
                    // error callback by that long.
                    Thread.sleep(2 * 1000);
                    throw new OuYuException("network unreachable");
                }

                // 路径验证后获取文件
                String filePath = message.msg_content;
                // Prefers the path stored in msg_content and falls back to the message's
                // encrypted-file path. If neither exists, the upload fails with
                // FileNotFoundException.
                if (!FileUtil.isFileExists(filePath)) {
                    filePath = OuYuResourceUtil.getEncrypPath(message);
                }
                if (!FileUtil.isFileExists(filePath)) {
                    throw new FileNotFoundException("upload file is not exist");
                }

                // 文件加工
                boolean success = false;
                IFileIdentifyer fileIdentifyer = new FileIdentifyerImpl();
                // Steps are added in this order: decryption for encrypted files, the Oudoc step,
                // optional compression, and then encryption, which is always added. getPath
                // returns the path of the processed file.
                if (OuYuResourceUtil.isEncrypFile(filePath)) {
                    fileIdentifyer.addIdentifyer(new DecrypIdentifyer());
                }
                if (OuYuResourceUtil.isOudoc(filePath)) {
                    fileIdentifyer.addIdentifyer(new OudocIdentifyer());
                }
                if (mWithCompress) {
                    fileIdentifyer.addIdentifyer(new CompressIdentifyer());
                }
                fileIdentifyer.addIdentifyer(new EncrypIdentifyer());
                filePath = fileIdentifyer.getPath(message, filePath);
                // 文件上传
                if (FileUtil.isFileExists(filePath)) {
                    // If the processed path is missing, no upload happens and success stays false.
                    // Otherwise isAliOSS chooses between the OSS uploader and the default
                    // Uploader.
                    IUploader uploader = UserInfoManager.isAliOSS() ? new OSSUploader() : new Uploader();
                    success = uploader.run(new File(filePath));
                    message.msg_fileSize = success ? FileUtil.getFileSize(filePath) : 0;
                }
                // 文件清理
                fileIdentifyer.recycle(success);

                if (!success) throw new OuYuException("upload faile");

                // Returns only the name after the last separator, for example "x.dat" from
                // "/data/up/x.dat".
                return success ? filePath.substring(filePath.lastIndexOf(File.separator) + 1) : "";
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>()
        {
            @Override
            public void accept(String s) throws Exception
            {
                callback.onSuccess(s);
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                callback.onError(OuYuException.fromThrowale(throwable));
            }
        });
    }
}
