/*
 * Receives a single int time value through onChoosedTime when a burn time is picked.
 */
package cn.velnelix.ouyu.dialog.listener;

public interface IBurnTimeListener {
    void onChoosedTime(int time);
}
