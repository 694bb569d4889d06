/*
 * Builds one shared set of WebRTC peer connection parameters from a raw text resource of key=value
 * lines. The first getWebRtcParam call triggers initWebRtcParams, which opens the resource through
 * the application instance and hands a reader to parseWebRtcParam. parseWebRtcParam passes each
 * non-empty line to paramParamItem, which stores the value in the matching field. After the whole
 * file is read, the fields are combined into one PeerConnectionParameters object. Later calls
 * return that same object, and any field the file does not name keeps its initializer default.
 */
package cn.velnelix.webrct;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.LogUtil;

import com.example.webrtclibrary.PeerConnectionClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebRtcParamLoader {
    private static WebRtcParamLoader mInstance = null;
    /**
     * Stays null until a parse finishes, so if reading throws an IOException the next
     * getWebRtcParam call tries again.
     */
    private PeerConnectionClient.PeerConnectionParameters mWebRtcParam;

    private boolean enableChannel = false;

    private boolean videoCallEnabled = false;
    /**
     * Audio defaults to on and is passed as the last constructor argument.
     */
    private boolean aduioCallEnabled = true;

    private boolean loopback = false;
    private boolean tracing = false;

    private int videoWidth;
    private int videoHeight = 0;
    private int video_bitrate = 0;
    private boolean hwCodec;
    private boolean flexfecEnabled;
    private String video_codec;
    private int video_fps = 0;

    private int audioStartBitrate = 0;
    private boolean noAudioProcessing = false;
    private String audioCodec = "";
    private boolean aecDump = false;
    private boolean useOpenSLES = false;
    private boolean disableBuiltInAEC = false;
    private boolean disableBuiltInAGC = false;
    private boolean disableBuiltInNS = false;
    private boolean enableLevelControl = false;
    private boolean disableWebRtcAGCAndHPF = false;

    private WebRtcParamLoader() {
    }

    /**
     * The method is synchronized on the class, so two threads making the first call at once still
     * create only one instance.
     */
    public static synchronized WebRtcParamLoader getInstance() {
        if (mInstance == null) {
            mInstance = new WebRtcParamLoader();
        }
        return mInstance;
    }

    /**
     * Locking on the instance stops two threads from parsing and writing the shared fields at the
     * same time.
     */
    public synchronized PeerConnectionClient.PeerConnectionParameters getWebRtcParam() {
        if (mWebRtcParam == null) {
            initWebRtcParams();
        }
        return mWebRtcParam;
    }

    /**
     * Calling this again re-reads the file and replaces mWebRtcParam. Fields are not reset first,
     * so a key missing from the new read keeps the value set earlier.
     */
    void initWebRtcParams() {
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        try {
            inputStream = OuYuBaseApplication.getInstance().getResources().openRawResource(R.raw.rc_webrtc);
            streamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(streamReader);
            // Only IOException is caught here. A NumberFormatException from a numeric key goes up
            // to the caller of getWebRtcParam and leaves mWebRtcParam unset.
            parseWebRtcParam(bufferedReader);
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The closes run outermost first. If one close throws, the closes after it are
            // skipped.
            try {
                if (bufferedReader != null){
                    bufferedReader.close();
                }
                if (streamReader != null){
                    streamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    private void parseWebRtcParam(BufferedReader bufferedReader) throws IOException {
        if (bufferedReader == null) {
            return;
        }
        String line = null;
        // Blank lines are skipped here, and lines without "=" are dropped later in paramParamItem.
        while ((line = bufferedReader.readLine()) != null) {
            if (!TextUtils.isEmpty(line)) {
                paramParamItem(line);
            }
        }
        PeerConnectionClient.DataChannelParameters param = null;
        // A data channel parameter object is built only when enable_channel=1 appeared. Otherwise
        // null is passed on.
        if (enableChannel) {
            param = new PeerConnectionClient.DataChannelParameters(true,
                    -1, -1, "", false, -1);
        }

        // Arguments are positional, so this order must match the library constructor exactly.
        mWebRtcParam = new PeerConnectionClient.PeerConnectionParameters(videoCallEnabled,
                loopback, tracing, videoWidth, videoHeight, video_fps, video_bitrate,
                video_codec, hwCodec, flexfecEnabled, audioStartBitrate, audioCodec,
                noAudioProcessing, aecDump, useOpenSLES, disableBuiltInAEC, disableBuiltInAGC,
                disableBuiltInNS, enableLevelControl, disableWebRtcAGCAndHPF,
                param, aduioCallEnabled);
        // Logs every value that went into the parameters, separated by "---".
        LogUtil.d(videoCallEnabled+"---"+loopback+"---"+tracing+"---"+videoWidth+"---"
                        +videoHeight+"---"+video_fps+"---"+video_bitrate+
                        "---"+video_codec+"---"+hwCodec+"---"+flexfecEnabled+"---"
                        +audioStartBitrate+"---"+audioCodec+"---"+noAudioProcessing+"---"
                        +aecDump+"---"+useOpenSLES+"---"+disableBuiltInAEC+"---"+disableBuiltInAGC
                        +"---"+disableBuiltInNS+"---"+enableLevelControl+"---"+disableWebRtcAGCAndHPF
                        +"---"+param+"---"+aduioCallEnabled
        );
    }

    private void paramParamItem(String line) {
        if (TextUtils.isEmpty(line)) {
            return;
        }
        // The line is split at the first "=" only. For example, "audio_codec=a=b" gives the name
        // "audio_codec" and the value "a=b".
        int endIndex = line.indexOf("=");
        if (endIndex == -1) {
            return;
        }

        // Trimming lets " video_fps = 30 " match the name "video_fps" with the value "30".
        String name = line.substring(0, line.indexOf("=")).trim();
        String value = line.substring(line.indexOf("=") + 1).trim();
        // Unknown names fall through without effect. If a name appears twice, the later line wins.
        switch (name) {
            case "enable_channel":
                // Flags become true only for the exact text "1". For example, "true" or " 1x"
                // gives false.
                enableChannel = "1".equals(value);
                break;
            case "tracing":
                tracing = "1".equals(value);
                break;
            case "video_width":
                // parseInt throws for text such as "640px" or an empty value.
                videoWidth = Integer.parseInt(value);
                break;
            case "video_height":
                videoHeight = Integer.parseInt(value);
                break;
            case "video_bitrate":
                video_bitrate = Integer.parseInt(value);
                break;
            case "hw_codec":
                hwCodec = "1".equals(value);
                break;
            case "flexfec_enabled":
                flexfecEnabled = "1".equals(value);
                break;
            case "video_codec":
                video_codec = value;
                break;
            case "video_fps":
                video_fps = Integer.parseInt(value);
                break;
            case "loopback":
                loopback = "1".equals(value);
                break;
            case "audio_bitrate":
                audioStartBitrate = Integer.parseInt(value);
                break;
            case "no_audio_processing":
                noAudioProcessing = "1".equals(value);
                break;
            case "audio_codec":
                audioCodec = value;
                break;
            case "aec_dump":
                aecDump = "1".equals(value);
                break;
            case "open_sles":
                useOpenSLES = "1".equals(value);
                break;
            case "aec":
                // For this key and the next two, a value of 1 turns on the disable flag rather
                // than the feature.
                disableBuiltInAEC = "1".equals(value);
                break;
            case "agc":
                disableBuiltInAGC = "1".equals(value);
                break;
            case "ns":
                disableBuiltInNS = "1".equals(value);
                break;
            case "level_control":
                enableLevelControl = "1".equals(value);
                break;
            case "agc_hpf":
                disableWebRtcAGCAndHPF = "1".equals(value);
                break;
        }
    }
}
