package cn.velnelix.ouyu.network.requestor.upload.identifyer;

import cn.velnelix.ouyu.database.entity.Message;

/**
 * 回收注意：
 * 压缩：会产生新文件，新文件上传完毕后需删除
 * 加密：会产生新文件(copy)，新文件上传完毕后需删除
 *      更新原文件(覆盖)
 * 解密：加密后需删除解密流临时文件
 */
public interface IFileIdentifyer {

    /**
     * 添加包装器
     */
    void addIdentifyer(IFileIdentifyer identifyer);

    /**
     * 获取真实路径
     */
    String getPath(Message message, String path);

    /**
     * 回收文件
     */
    void recycle(boolean copy);
}
