package com.xuhao.didi.core.iocore.interfaces;

import java.io.InputStream;

/**
 * 读取器: 绑定输入流与状态发送者, 接收配置, 关闭时释放输入流.
 */
public interface IReader<T extends IIOCoreOptions> {
    void initialize(InputStream inputStream, IStateSender stateSender);

    void setOption(T option);

    void close();
}
