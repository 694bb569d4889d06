package com.tc.pbox.moudel.ablum.data;

import android.graphics.drawable.Drawable;

import androidx.room.Ignore;

import java.io.File;
import java.io.Serializable;

/**
 * A local photo, video or file picked for upload; embedded in upload tasks with the "img_" prefix.
 */
public class AblumImageBean implements Serializable {
    public int isShare;
    public String bucket_id;
    public String bucket_display_name;
    public int videoId;
    public long duration;
    public long size;
    public String thumbPath;
    public String createTime;
    public String mime_type;
    public int local_id;
    public String imgsuffix;
    public boolean isNeedPart;
    public String _data;
    public String title;
    public String dest_dir;
    public String enCodeFilePath;
    public String create_time;
    public int media_type;
    public String md5;
    public String file_type;
    public boolean isCheck;
    public String smallImg;
    public boolean isStart;
    public boolean isEnd;
    public long postion;
    public int sum;
    public long len;
    public long lastLen;
    public long reply;
    public String boxDeviceId;

    // not stored
    @Ignore
    public boolean isPlayVideo;
    @Ignore
    public String localUrl;
    /**
     * The encoded copy that is sent instead of _data when enCodeFilePath is set.
     */
    @Ignore
    public File file;
    @Ignore
    public long fsize;
    @Ignore
    public long thumnail_size;
    // backup records (documents, apps): storage key, type, count, package and icon
    @Ignore
    public String fkey;
    @Ignore
    public String ftype;
    @Ignore
    public int num;
    @Ignore
    public String packageName;
    @Ignore
    public transient Drawable icon;

    public String getTitle() {
        return title;
    }

    public String get_data() {
        return _data;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getEnCodeFilePath() {
        return enCodeFilePath;
    }

    public String getDest_dir() {
        return dest_dir;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getIsShare() {
        return isShare;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public long getReply() {
        return reply;
    }

    public long getDuration() {
        return duration;
    }

    public long getLen() {
        return len;
    }

    public long getSize() {
        return size;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public String getSuffix() {
        return imgsuffix;
    }

    public String getMime_type() {
        return mime_type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isStart() {
        return isStart;
    }

    public long getLastLen() {
        return lastLen;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_data(String _data) {
        this._data = _data;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setDest_dir(String dest_dir) {
        this.dest_dir = dest_dir;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostion(long postion) {
        this.postion = postion;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public void setSuffix(String imgsuffix) {
        this.imgsuffix = imgsuffix;
    }

    public void setEnCodeFilePath(String enCodeFilePath) {
        this.enCodeFilePath = enCodeFilePath;
    }
}
