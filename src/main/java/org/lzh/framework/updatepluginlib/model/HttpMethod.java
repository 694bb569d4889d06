package org.lzh.framework.updatepluginlib.model;

/**
 * 检查更新请求的方法
 */
public enum HttpMethod {
    GET, POST
}
