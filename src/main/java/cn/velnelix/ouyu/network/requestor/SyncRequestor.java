package cn.velnelix.ouyu.network.requestor;

/**
 * 同步接口
 */

public interface SyncRequestor
{
    /**
     * 服务器同步
     */
    void call();
}
