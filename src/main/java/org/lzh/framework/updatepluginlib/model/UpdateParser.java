package org.lzh.framework.updatepluginlib.model;

/**
 * 把检查更新的应答解析成 Update，解析不了返回 null
 */
public interface UpdateParser {
    <T extends Update> T parse(String content);
}
