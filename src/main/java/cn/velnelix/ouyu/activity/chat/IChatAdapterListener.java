/*
 * Callbacks for taps on a chat item's head or status, given by adapter position.
 */
package cn.velnelix.ouyu.activity.chat;

public interface IChatAdapterListener {
    void onHeadClicked(int position);

    void onStatusClicked(int position);
}
