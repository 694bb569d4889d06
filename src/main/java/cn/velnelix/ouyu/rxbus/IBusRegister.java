package cn.velnelix.ouyu.rxbus;

/**
 * Rxbus 注册口
 */

public interface IBusRegister {
}
