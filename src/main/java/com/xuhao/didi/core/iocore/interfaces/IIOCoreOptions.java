package com.xuhao.didi.core.iocore.interfaces;

/**
 * 读写线程使用的配置.
 */
public interface IIOCoreOptions {
}
