package cn.velnelix.ouyu.http;

import org.apache.http.entity.mime.content.FileBody;

import java.io.File;

/**
 * multipart/form-data 的请求体，写出与边界由 httpmime 的 MultipartEntity 完成
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    /** 加一个文件段；isLast 不影响写出，结束边界总在最后一段之后写出 */
    public void addPart(String key, File file, boolean isLast) {
        addPart(key, new FileBody(file));
    }
}
