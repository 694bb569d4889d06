/*
 * Links a ringtone view to RingtoneModel and to the shared CustomRingtoneManager player. The load
 * methods pass lists to the view's onLoaded and failures to its onError. System loads produce Ring
 * lists and music loads Audio lists, so a view must call the method matching its element type.
 * play and stopPlay act on the shared HOLDER, so any presenter can stop what another started.
 */
package cn.velnelix.ouyu.activity.ringtone;

import cn.velnelix.ouyu.entity.ringtone.Audio;
import cn.velnelix.ouyu.entity.ringtone.Ring;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.CustomRingtoneManager;
import cn.velnelix.ouyu.network.HttpCallback;

import java.io.IOException;
import java.util.List;

/**
 * 铃声Presenter
 */
public class RingtonePresenter {

    /**
     * Raw type, so both the Ring and the Audio lists reach onLoaded without a compile-time type
     * check.
     */
    private IRingtoneView mView;
    private RingtoneModel mModel;

    public RingtonePresenter(IRingtoneView view) {
        this.mView = view;
        mModel = new RingtoneModel();
    }

    public void loadSystemRingtone() {
        mModel.loadSystemRingtone(new HttpCallback<List<Ring>>() {
            @Override
            public void onSuccess(List<Ring> t) {
                mView.onLoaded(t);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {
            }
        });
    }

    public void loadMusicRingtong() {
        mModel.loadMusicRingtong(new HttpCallback<List<Audio>>() {
            @Override
            public void onSuccess(List<Audio> t) {
                mView.onLoaded(t);
            }

            @Override
            public void onError(OuYuException e) {
                mView.onError(e);
            }

            @Override
            public void onLogining() {

            }
        });
    }


    /**
     * IOException from the player propagates to the caller; FragmentRingtone catches it.
     */
    public void play(String path) throws IOException {
        CustomRingtoneManager.HOLDER.play(path);
    }

    public void stopPlay() {
        CustomRingtoneManager.HOLDER.stop();
    }

}
