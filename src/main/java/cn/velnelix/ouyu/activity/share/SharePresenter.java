package cn.velnelix.ouyu.activity.share;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.entity.ShareItem;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.UriToPathUtil;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SharePresenter {

    private ShareModel mModel;
    private IShareView mView;

    public SharePresenter(IShareView mView) {
        this.mView = mView;
        mModel = new ShareModel();
    }

    public void getAllChatList(){
        mModel.getAllChatList(new HttpCallback<List<ChatList>>() {
            @Override
            public void onSuccess(List<ChatList> data) {
                mView.onLoaded(data);
            }

            @Override
            public void onError(OuYuException e) {

            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * Only ACTION_SEND is turned into an item. The outcome is always reported, as null for
     * unsupported types, missing extras, an empty path, or a stream inside the app's data
     * directory.
     */
    public void analysisedShareIntent(Intent intent){
        ShareItem shareItem = null;
        String action = intent.getAction();
        String type = intent.getType();

        if(Intent.ACTION_SEND.equals(action) && type != null){
            // Other text subtypes, such as text/html, give null.
            if("text/plain".equals(type) || "text/*".equals(type)){
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if(text != null){
                    shareItem = ShareItem.fromTxt(text);
                }
            }else if(type.startsWith("image/")){
                Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Text plus image gives a rich item. If building it throws, the error is logged
                // and the item stays null, with no fallback to image-only.
                if(imageUri != null && !isAppPrivateFileUri(imageUri)){
                    String path = UriToPathUtil.getRealFilePath(OuYuBaseApplication.getInstance(), imageUri);
                    if(text != null && !TextUtils.isEmpty(path)){
                        try{
                            shareItem = ShareItem.fromRichTxt(text, path);
                        }catch (Exception e){
                            Logger.e("share json error" + e.toString());
                        }
                    }else if(!TextUtils.isEmpty(path)){
                        shareItem = ShareItem.fromImage(path);
                    }
                }
            }else if(type.startsWith("video")){
                Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if(!isAppPrivateFileUri(videoUri)){
                    String path = FileUtil.getFilePath(OuYuBaseApplication.getInstance(), videoUri);
                    shareItem = ShareItem.fromVideo(path);
                }
            }
        }else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction()) && type !=null) {
            // multiple shared items are not handled
            if (type.startsWith("image/")) {
            }
        }

        mView.onAnalysisedShareIntent(shareItem);
    }

    /**
     * Only file: URIs are checked; null and content URIs count as not private. A missing path or
     * failed canonicalisation counts as private, so the share is refused. Canonical paths resolve
     * ".." and links, and the separator suffix keeps a sibling such as "<dataDir>2" from matching.
     */
    private static boolean isAppPrivateFileUri(Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        if (path == null) {
            return true;
        }
        try {
            String target = new File(path).getCanonicalPath();
            String dataDir = new File(OuYuBaseApplication.getInstance().getApplicationInfo().dataDir).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

}
