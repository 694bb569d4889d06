package org.linphone.mediastream.video.capture.hwconf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import org.linphone.mediastream.MediastreamerAndroidContext;

/**
 * Device differences the media layer has to work around.
 */
public class Hacks {
	/**
	 * True when the device's volume is fixed, so the keys cannot change it and the playback gain has
	 * to be changed in software instead. False while the media layer has no context.
	 */
	public static boolean needSoftvolume() {
		Context context = MediastreamerAndroidContext.getContext();
		if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return am != null && am.isVolumeFixed();
	}
}
