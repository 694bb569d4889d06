package com.xuhao.didi.core.iocore.interfaces;

/**
 * 读写线程向外通知状态的接收者.
 */
public interface IStateSender {
}
