/*
 * Supplies a layout resource id.
 */
package cn.velnelix.ouyu.interfaces;

/**
 * 布局资源ID接口
 */
public interface ILayoutResource {

    int getLayoutResourceId();
}
