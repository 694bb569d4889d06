package com.bravodex.sk.core.iocore.interfaces;

/**
 * 读写线程使用的配置.
 */
public interface IIOCoreOptions {
}
