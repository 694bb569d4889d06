/*
 * Chooses software video encoders for WebRTC by codec name. VP8 is always offered, while VP9 and
 * H264 depend on their native libvpx encoders reporting support. createEncoder and supportedCodecs
 * use the same support checks, so each advertised codec can be built and others yield null.
 */
package org.webrtc;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftwareVideoEncoderFactoryImpl implements VideoEncoderFactory {
    @Override
    @Nullable
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        // VP8, VP9 and H264 produce an encoder. Any other name returns null.
        if (info.name.equalsIgnoreCase("VP8")) {
            return new LibvpxVp8Encoder();
        } else if (info.name.equalsIgnoreCase("VP9") && LibvpxVp9Encoder.nativeIsSupported()) {
            return new LibvpxVp9Encoder();
        } else if (info.name.equalsIgnoreCase("H264") && LibvpxH264Encoder.nativeIsSupported()) {
            return new LibvpxH264Encoder();
        } else {
            return null;
        }
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return supportedCodecs();
    }
    /**
     * Order is fixed: VP8, then VP9, then H264 baseline, each optional entry present only if its
     * native encoder is supported; with both supported the array has three entries.
     */
    static VideoCodecInfo[] supportedCodecs() {
        List<VideoCodecInfo> codecs = new ArrayList();
        codecs.add(new VideoCodecInfo("VP8", new HashMap()));
        if (LibvpxVp9Encoder.nativeIsSupported()) {
            codecs.add(new VideoCodecInfo("VP9", new HashMap()));
        }
        if (LibvpxH264Encoder.nativeIsSupported()) {
            codecs.add(H264Utils.DEFAULT_H264_BASELINE_PROFILE_CODEC);
        }
        return (VideoCodecInfo[])codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
