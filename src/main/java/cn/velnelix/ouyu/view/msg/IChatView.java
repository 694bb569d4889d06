/*
 * Common show, hide and reset calls for the chat input panels.
 */
package cn.velnelix.ouyu.view.msg;

public interface IChatView {

    void show();

    void hide();

    void reset();
}
