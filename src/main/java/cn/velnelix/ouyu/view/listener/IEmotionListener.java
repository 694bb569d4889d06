/*
 * Callbacks for an emotion picker: deleting one entry, or selecting an Emotion.
 */
package cn.velnelix.ouyu.view.listener;

import cn.velnelix.ouyu.view.msg.emotion.Emotion;

public interface IEmotionListener {
    void onDel();

    void onSelected(Emotion t);
}
