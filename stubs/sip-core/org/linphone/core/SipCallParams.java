/*
 * Stand-in for the native SIP core's call parameters (LinphoneCallParams). Media is not carried
 * by the stand-in, so only whether a call has video and its record file are kept; every other
 * member is WebRtcCallParam's empty one.
 */
package org.linphone.core;

import cn.velnelix.webrct.WebRtcCallParam;

class SipCallParams extends WebRtcCallParam {
	boolean video;
	String recordFile;

	SipCallParams(boolean video) {
		this.video = video;
	}

	SipCallParams copy() {
		SipCallParams p = new SipCallParams(video);
		p.recordFile = recordFile;
		return p;
	}

	@Override
	public boolean getVideoEnabled() {
		return video;
	}

	@Override
	public void setVideoEnabled(boolean b) {
		video = b;
	}

	@Override
	public void setRecordFile(String s) {
		recordFile = s;
	}
}
