/*
 * Callbacks that ChatMoreView fires when its picture, camera, burn or file option is tapped.
 */
package cn.velnelix.ouyu.view.listener;

public interface IChatMoreListener {
    void onChoosePicture();

    void onChooseCamera$Video();

    void onChooseBurn();

    void onChooseFile();
}
