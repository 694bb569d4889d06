package cn.velnelix.ouyu.network.respentity;

/**
 * setting_theme 的应答
 */
public class SetThemeResult extends BaseResp {
}
