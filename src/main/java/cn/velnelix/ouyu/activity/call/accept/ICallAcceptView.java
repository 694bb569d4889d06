/*
 * Empty interface through which the presenter refers to its view.
 */
package cn.velnelix.ouyu.activity.call.accept;

public interface ICallAcceptView {

}
