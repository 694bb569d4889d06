package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.UpdateParser;

/**
 * 全局的检查更新配置：请求、发请求的方式、应答的解析
 */
public class UpdateConfig {

    private static final UpdateConfig CONFIG = new UpdateConfig();

    private CheckEntity checkEntity;
    private UpdateBuilder.INetworker networker;
    private UpdateParser jsonParser;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig checkEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    public UpdateConfig network(UpdateBuilder.INetworker networker) {
        this.networker = networker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser jsonParser) {
        this.jsonParser = jsonParser;
        return this;
    }

    public CheckEntity getCheckEntity() {
        return checkEntity;
    }

    public UpdateBuilder.INetworker getNetworker() {
        return networker;
    }

    public UpdateParser getJsonParser() {
        return jsonParser;
    }
}
