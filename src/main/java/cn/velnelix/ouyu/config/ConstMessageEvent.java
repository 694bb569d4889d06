/*
 * Holds one event key as an implicitly public static final string.
 */
package cn.velnelix.ouyu.config;

public interface ConstMessageEvent {

    String VERSION_CONFIG_CHANGE = "version_config_change";//配置变更

}
