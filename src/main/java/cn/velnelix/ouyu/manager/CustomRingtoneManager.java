/*
 * Plays the incoming-call ringtone through one reused MediaPlayer while holding transient audio
 * focus. The file comes from a saved path or a default file in the app's files directory. play
 * sets the data source, chooses the speakerphone from the headset and touch-phone state, then
 * prepares and starts the player. stop and the failure paths share releaseAudioFocus. mediaPlayer
 * and the focus listener are kept between calls, so releaseAudioFocus abandons the same listener
 * that was registered. The static helpers report whether a saved custom ringtone is present and
 * which name to show for it.
 */
package cn.velnelix.ouyu.manager;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.IOException;

public class CustomRingtoneManager {

    private MediaPlayer mediaPlayer ;
    private android.media.AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
    /**
     * Public and not final, so other code can replace the shared instance.
     */
    public static CustomRingtoneManager HOLDER = new CustomRingtoneManager();

    private CustomRingtoneManager(){
    }

    public  void  play(){
        // The saved custom ringtone is read from preferences; an empty value makes the overload
        // fall back to the default file.
        String path = SpUtil.readString("custom_ringtone", "");
        play(path);
    }

    public void  play(String path){
        // 没有设置铃声。拿到默认铃声的路径。
        if (TextUtils.isEmpty(path)) {
            path = OuYuBaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/ring.wav";
        }


        // An existing player is stopped and reset so it can take a new data source instead of
        // being rebuilt.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            releaseAudioFocus();
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The player starts without looping. When the first play finishes, this listener
            // restarts it and switches looping on, so from then on it repeats until stopped.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.d("ringtong replay....");
                    if (mp != null && mediaPlayer != null) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.d("ringtong onError....");
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which tries to restart playback.
                    return false;
                }
            });
        }


        if (path != null) {
            // Focus is asked for on STREAM_MUSIC even though the player plays on the voice call
            // stream. The result is only logged, and playback goes on even when focus is refused.
            LogUtil.i("requestAudioFocus =" + requestAudioFocus());
            try {
                if (path.startsWith("content://")) {
                    mediaPlayer.setDataSource(
                            OuYuBaseApplication.getInstance(),
                            Uri.parse(path)
                    );
                } else {
                    FileInputStream fileInputStream = new FileInputStream(path);
                    try {
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                    } finally {
                        fileInputStream.close();
                    }
                }

                mediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_VOICE_CALL);

                // With a headset plugged in, the speakerphone is turned off.
                if(AudioManager.HOLDER.isHeadWired()){
                    AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(!AudioManager.HOLDER.isHeadWired());
                }
                // On a touch phone with no headset, the speakerphone follows the reported down
                // state of the touch phone.
                if(TouchPhoneUtil.isTouchPhone() && !AudioManager.HOLDER.isHeadWired()){
                     AudioManager.HOLDER.getAudioManager().setSpeakerphoneOn(TouchPhoneUtil.getTouchPhoneIsDown());
                }
            } catch (IOException e) {
               Logger.e(e.toString()+"Cannot play ringtone");
               releaseAudioFocus();
               return;
            }

            // Prepare failures are logged or shown in a toast, and playback is not started.
            try {
                mediaPlayer.prepare();
            } catch (IllegalStateException e ) {
                e.printStackTrace();
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.other_no_support_this_type_file));
                releaseAudioFocus();
                return;
            }catch (IOException e) {
                e.printStackTrace();
                releaseAudioFocus();
                return;
            }

            // Looping is off for the first play; the completion listener turns it on.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }
    }


    /**
     * Abandons focus and releases the player. The reference is then cleared,
     * so the next play creates a new player.
     */
    public  void  stop(){
        //释放音频焦点
        releaseAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Setting the field to null makes the next play build a new player and attach new
        // listeners.
        mediaPlayer = null;

    }

    private int requestAudioFocus() {
        // Below Froyo, 0 is returned, which is the AUDIOFOCUS_REQUEST_FAILED value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return 0;
        }
        // The empty listener is created once and kept, so abandonAudioFocus can be given the same
        // object that was registered.
        if (mAudioFocusChangeListener == null) {
            mAudioFocusChangeListener = new android.media.AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int arg0) {
                }
            };
        }

        return AudioManager.HOLDER.getAudioManager().requestAudioFocus(mAudioFocusChangeListener,
                android.media.AudioManager.STREAM_MUSIC, android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    private void releaseAudioFocus() {

        android.media.AudioManager am = AudioManager.HOLDER.getAudioManager();
        // Before any focus request the listener is null, so nothing is abandoned.
        if(am != null && mAudioFocusChangeListener!=null) {
            am.abandonAudioFocus(mAudioFocusChangeListener);
        }
        try {
            // Only a playing player is stopped and released here. An IllegalStateException from a
            // player in the wrong state is printed and ignored.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否有自定义的铃声。
     * @return
     */
    public static  boolean  hasCustomRingtone(){
        String readString = SpUtil.readString("custom_ringtone", "");

        if(TextUtils.isEmpty(readString)){
            return false;
        }else{
            // Paths under /storage count only if the file still exists. Any other non-empty value,
            // such as a content URI, is taken as present without checking.
            if(readString.startsWith("/storage") ){
                return FileUtil.isFileExists(readString);
            }else{
                return true;
            }
        }
    }
    public static String getRingName(){
        if(hasCustomRingtone()){
            // The saved display name is used, and if none was saved the default ring name is
            // shown.
            return SpUtil.readString("custom_ringtone_name", StringUtil.getInstance().getString(R.string.other_default_ring));
        }else{
            return StringUtil.getInstance().getString(R.string.other_default_ring);
        }
    }
}
