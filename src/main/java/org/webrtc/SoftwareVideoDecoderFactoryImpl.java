/*
 * Chooses software video decoders for WebRTC by codec name. VP8 is always offered, while VP9 and
 * H264 are offered and created only when their native libvpx decoders report support.
 * getSupportedCodecs and createDecoder apply the same checks, so every listed codec can be
 * created.
 */
package org.webrtc;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SoftwareVideoDecoderFactoryImpl extends SoftwareVideoDecoderFactory {
    @Override
    @Nullable
    public VideoDecoder createDecoder(VideoCodecInfo codecType) {
        // Names are compared ignoring case, so "vp8" also matches; profile parameters in the codec
        // info are not looked at.
        if (codecType.getName().equalsIgnoreCase("VP8")) {
            return new LibvpxVp8Decoder();
        } else {
            // The flag is true for any codec named H264, whatever its profile.
            boolean isH264HighProfile = codecType.getName().equalsIgnoreCase("H264");
            if (isH264HighProfile && LibvpxH264Decoder.nativeIsSupported()) {
                return new LibvpxH264Decoder();
            }
            return codecType.getName().equalsIgnoreCase("VP9") && LibvpxVp9Decoder.nativeIsSupported() ? new LibvpxVp9Decoder() : null;
        }
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return supportedCodecs();
    }
    static VideoCodecInfo[] supportedCodecs() {
        // VP8 is always first; on a device supporting only H264 natively, the result is VP8 then
        // the H264 baseline profile entry.
        List<VideoCodecInfo> codecs = new ArrayList();
        codecs.add(new VideoCodecInfo("VP8", new HashMap()));
        if (LibvpxVp9Decoder.nativeIsSupported()) {
            codecs.add(new VideoCodecInfo("VP9", new HashMap()));

        }
        if (LibvpxH264Decoder.nativeIsSupported()) {
            codecs.add(H264Utils.DEFAULT_H264_BASELINE_PROFILE_CODEC);
        }
        return (VideoCodecInfo[])codecs.toArray(new VideoCodecInfo[codecs.size()]);
    }
}
