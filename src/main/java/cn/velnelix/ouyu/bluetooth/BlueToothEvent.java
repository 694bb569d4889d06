package cn.velnelix.ouyu.bluetooth;

import cn.velnelix.ouyu.notifyer.AbstractEvent;

/**
 * 蓝牙耳机连上（true）或断开（false）
 */
public class BlueToothEvent extends AbstractEvent<Boolean> {
    public BlueToothEvent(Boolean connected) {
        super("blue_tooth_change", connected);
    }
}
