/*
 * View side of the call screen held by CallPresenter, defining only timer stop.
 */
package cn.velnelix.ouyu.activity.call;

public interface ICallView {
    void timeStop();
}
