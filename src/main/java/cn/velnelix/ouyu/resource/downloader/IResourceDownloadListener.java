/*
 * Callbacks a downloader invokes around a fetch; downloadSuccess receives the content stream and
 * its length and returns the resulting path.
 */
package cn.velnelix.ouyu.resource.downloader;

import cn.velnelix.ouyu.database.entity.Message;

import java.io.InputStream;

public interface IResourceDownloadListener {

    void downloadStart(Message message);

    String downloadSuccess(InputStream inputStream, long contentLength);

    void downloadError(Message message, String error);
}
