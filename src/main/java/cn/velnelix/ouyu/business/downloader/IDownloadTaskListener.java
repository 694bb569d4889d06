/*
 * Callback a download task invokes once its work has finished.
 */
package cn.velnelix.ouyu.business.downloader;

/**
 * 下载任务处理完成后的监听
 *
 *
 */
public interface IDownloadTaskListener {
    void onDownloadEnd();
}
