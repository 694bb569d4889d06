package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The pair of views a video call draws into: the remote stream and the local camera preview. The
 * listener hears when either surface becomes usable or goes away; the core is given this object
 * as its video window.
 */
public class AndroidVideoWindowImpl {
	private SurfaceView mVideoRenderingView;
	private SurfaceView mVideoPreviewView;
	private VideoWindowListener mListener;

	public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, VideoWindowListener listener) {
		mVideoRenderingView = renderingSurface;
		mVideoPreviewView = previewSurface;
		mListener = listener;
		mVideoRenderingView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				synchronized (AndroidVideoWindowImpl.this) {
					if (mListener != null) mListener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, mVideoRenderingView);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				synchronized (AndroidVideoWindowImpl.this) {
					if (mListener != null) mListener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
				}
			}
		});
		if (mVideoPreviewView != null) {
			mVideoPreviewView.getHolder().addCallback(new SurfaceHolder.Callback() {
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					synchronized (AndroidVideoWindowImpl.this) {
						if (mListener != null) mListener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, mVideoPreviewView);
					}
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					synchronized (AndroidVideoWindowImpl.this) {
						if (mListener != null) mListener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
					}
				}
			});
		}
	}

	public interface VideoWindowListener {
		void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

		void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
	}
}
