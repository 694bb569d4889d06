package org.linphone.mediastream.video.capture.hwconf;

import java.util.List;

/**
 * The cameras of the device, as the camera2 API reports them.
 */
public class AndroidCameraConfiguration {
	/**
	 * Empty when the media layer has no context yet or the cameras cannot be read.
	 */
	public static AndroidCamera[] retrieveCameras() {
		return AndroidCameraConfigurationReader21.probeCameras();
	}

	public static class AndroidCamera {
		public final int id;
		public final boolean frontFacing;
		public final List<Size> resolutions;
		public final int orientation;

		public AndroidCamera(int i, boolean f, List<Size> r, int o) {
			id = i;
			frontFacing = f;
			resolutions = r;
			orientation = o;
		}

		public static class Size {
			public final int width;
			public final int height;

			public Size(int w, int h) {
				width = w;
				height = h;
			}
		}
	}
}
