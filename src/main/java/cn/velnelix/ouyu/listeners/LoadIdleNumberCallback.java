package cn.velnelix.ouyu.listeners;

import cn.velnelix.ouyu.entity.VirtualNumber;

/**
 * 加载空闲虚拟号回调
 *
 */

public abstract class LoadIdleNumberCallback extends HttpLoadCallback<VirtualNumber> {
}
