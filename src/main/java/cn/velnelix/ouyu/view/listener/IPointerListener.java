/*
 * Single callback that receives a point as float x and y coordinates.
 */
package cn.velnelix.ouyu.view.listener;

public interface IPointerListener {

    void onReceivePoint(float x, float y);
}
