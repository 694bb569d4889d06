/*
 * Starts the ringtone list requests, one method per source. Each creates a new requestor that
 * reports to the given HttpCallback.
 */
package cn.velnelix.ouyu.activity.ringtone;

import cn.velnelix.ouyu.dbrequestor.LoadMusicRingtoneRequestor;
import cn.velnelix.ouyu.dbrequestor.LoadSystemRingtoneRequestor;
import cn.velnelix.ouyu.network.HttpCallback;

/**
 * 铃声选择Model
 */
public class RingtoneModel {
    public void loadSystemRingtone(HttpCallback callback) {
        new LoadSystemRingtoneRequestor().sendReq(callback);
    }

    public void loadMusicRingtong(HttpCallback callback) {
        new LoadMusicRingtoneRequestor().sendReq(callback);
    }

}
