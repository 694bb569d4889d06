/*
 * Proximity sensor callback for an object coming near or moving far.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 传感器状态回调
 */

public interface IProxinmity {
    void near();

    void far();
}
