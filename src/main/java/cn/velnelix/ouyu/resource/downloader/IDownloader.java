/*
 * Contract for fetching a message's resource and reporting its outcome through a listener.
 */
package cn.velnelix.ouyu.resource.downloader;

import cn.velnelix.ouyu.database.entity.Message;

public interface IDownloader {

    String download(Message message, IResourceDownloadListener downloadListener);
}
