/*
 * Fetches help details, picks one file name from them by the help type given at construction,
 * downloads that file and emits its local path. The uuid and encoding steps match the other
 * encoded requestors, with a VersionType entity as the body. The download happens inside the
 * flatMap, through the OSS downloader or the generic resource downloader depending on
 * UserInfoManager. The listener saves the stream to a temporary decode path.
 */
package cn.velnelix.ouyu.network.requestor;

import android.text.TextUtils;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.SeekerServiceManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpRequestUtil;
import cn.velnelix.ouyu.network.reqentity.VersionType;
import cn.velnelix.ouyu.network.respentity.EncrypMap;
import cn.velnelix.ouyu.network.respentity.HelpDetail;
import cn.velnelix.ouyu.resource.downloader.IResourceDownloadListener;
import cn.velnelix.ouyu.resource.downloader.OSSDownloader;
import cn.velnelix.ouyu.resource.downloader.ResourceDownloader;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.Utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;

import org.linphone.core.Encryptor;

public class GetHelpRequestor  extends AbstractRequestor<String> {

    /**
     * Selects which file name from HelpDetail is downloaded; values outside 0 to 2 make the
     * request emit an empty string.
     */
    private int mType;

    public GetHelpRequestor(int type) {
        this.mType = type;
    }

    @Override
    protected Observable<String> getObservable() {
        SeekerServiceManager seekerServiceManager = SeekerServiceManager.getInstance();
        Encryptor encryptor = seekerServiceManager.getEncryptor();
        String uuid = "";
        if(encryptor!=null) {
            byte[] uuid_bytes = encryptor.getChannelInfomation(0, 0x19);
            if(null != uuid_bytes) {
                uuid = new String(uuid_bytes);
            }
        }
        // With no uuid the request fails before anything is sent, and AbstractRequestor reports it
        // through onError.
        if (TextUtils.isEmpty(uuid)) {
            throw new OuYuException("get setting uuid is null");
        }
        VersionType versionType = new VersionType();
        String content = Utils.toJson(versionType);
        byte[] after_encoding = encryptor.encode(content.getBytes());
        content = Utils.setBase64Encryption(after_encoding);
        // Two stages follow: EncrypMap turns the reply into HelpDetail, then the flatMap swaps it
        // for the download result.
        return HttpRequestUtil.getUserService()
                .getHelp(uuid, content).subscribeOn(Schedulers.io()).flatMap(new EncrypMap(HelpDetail.class))
                .flatMap(new Function<HelpDetail, Observable<String>>() {
                    /**
                     * Picks the file name for the requested help type and downloads it,
                     * emitting the local path, or "" when no file name is given.
                     */
                    @Override
                    public Observable<String> apply(final HelpDetail helpDetail) throws Exception {
                        // A fresh Message only carries the file name to the downloader and to the
                        // listener.
                        final Message msg = new Message();
                        String msgResourceUuid = "";
                        // 0: user help, 1: FAQ, 2: backup
                        switch (mType) {
                            case 0:
                                msgResourceUuid = helpDetail.user_cdn_name;
                                break;
                            case 1:
                                msgResourceUuid = helpDetail.faq_cdn_name;
                                break;
                            case 2:
                                msgResourceUuid = helpDetail.backup_cdn_name;
                                break;
                        }
                        // An empty or null name short-circuits with an empty string, so callers
                        // see "" rather than an error.
                        if(TextUtils.isEmpty(msgResourceUuid)){
                            return Observable.just("");
                        }
                        msg.msg_resourceuuid = msgResourceUuid;
                        // download is called eagerly while apply runs, so the file is fetched on
                        // the thread running this stage, and its return value is wrapped by
                        // Observable.just.
                        return Observable.just((UserInfoManager.isAliOSS() ? new OSSDownloader() : new ResourceDownloader())
                                .download(msg, new IResourceDownloadListener() {
                            @Override
                            public void downloadStart(Message msg) {

                            }

                            @Override
                            public String downloadSuccess(InputStream is, long total) {
                                // The target path is computed from the resource name by
                                // OuYuResourceUtil.
                                String srcPath = OuYuResourceUtil.getTempDecodePath(msg.msg_resourceuuid);
                                try {
                                    FileUtil.saveStreamToFile(is, srcPath);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A failed save is raised as an OuYuException carrying the IO
                                    // message.
                                    throw new OuYuException("save help file failed: " + e.getMessage());
                                }
                                // The path is returned only when the save completed.
                                return srcPath;
                            }

                            @Override
                            public void downloadError(Message msg, String error) {

                            }
                        }));
                    }
                });
    }

}
