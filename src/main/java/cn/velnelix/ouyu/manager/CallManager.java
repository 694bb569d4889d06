/*
 * Wraps one LinphoneCore to place, accept, update, decline and end SIP calls, and it switches
 * video on or off in the call parameters and in the core together. Each instance method works on
 * the core given to the constructor, mostly on its current call. The static acceptCall and
 * resetToEnableVideo methods get their core from the caller or from the running service instead.
 */
package cn.velnelix.ouyu.manager;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.exception.InizilaizeException;
import cn.velnelix.ouyu.service.SeekerService;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.LogUtil;

import java.io.File;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.Reason;

public class CallManager {
    private static final String tag = CallManager.class.getCanonicalName();
    private LinphoneCore core;
    public CallManager(LinphoneCore core) {
        this.core = core;
    }

    /**
     * The boolean sendRingbackTone is used only as the video switch: it turns video on or off both
     * in the new call parameters and in the core's capture and display. A null recordFile means
     * the call is not recorded.
     */
    public void inviteAddress(LinphoneAddress address, boolean sendRingbackTone, String recordFile) throws LinphoneCoreException {
        LinphoneCallParams csp = core.createCallParams(null);
        csp.setVideoEnabled(sendRingbackTone);
        if (sendRingbackTone) {
            core.enableVideo(true,true);
        } else {
            core.enableVideo(false,false);
        }
        if (recordFile != null)
            csp.setRecordFile(recordFile);

        core.inviteAddressWithParams(address, csp);

    }

    /**
     * Update current call with video enabled
     *
     * @return true if the call was updated, false if there is no current call or video is already enabled
     */
    public boolean reinviteWithVideo() {
        LinphoneCall call = core.getCurrentCall(); // Current reinvite
        if (call == null) {
            return false;
        }
        // The check and the change are made on a copy of the current parameters, and the copy is
        // then sent back through updateCall.
        LinphoneCallParams params = call.getCurrentParamsCopy();

        if (params.getVideoEnabled()) {
            return false;
        }

        params.setVideoEnabled(true);
        core.updateCall(call, params);
        return true;
    }

    /**
     * Update current call with video disabled
     *
     * @return true if the call was updated, false if there is no current call or video is already disabled
     */
    public boolean reinviteWithoutVideo() {
        LinphoneCall call = core.getCurrentCall(); // Current reinvite
        if (call == null) {
            return false;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (!params.getVideoEnabled()) {
            return false;
        }
        params.setVideoEnabled(false);
        // Dropping video also sets the audio bandwidth to 40 in the same update.
        params.setAudioBandwidth(40);
        core.updateCall(call, params);
        return true;
    }

    /**
     * Update the given call with new params
     */
    public void updateCall(LinphoneCall call, LinphoneCallParams params) {
        if (call == null) {
            LogUtil.e("Trying to updateCall while not in call: doing nothing");
            return;
        }
        core.updateCall(call, params);
    }

    /**
     * Update current call
     */
    public void updateCall() {
        LinphoneCall call = core.getCurrentCall(); // Current reinvite
        if (call == null) {
            LogUtil.e("Trying to updateCall while not in call: doing nothing");
            return;
        }

        LinphoneCallParams params = call.getCurrentParamsCopy();
        // The current call is updated with null parameters, so the parameter copy above is not
        // what is sent.
        core.updateCall(call, null);
    }

    /**
     * 接听电话。
     */
    public static void acceptCall(LinphoneCore core, String callNumber) {
        // The recording file is named after the caller's number and the current time, for example
        // "1001-<time>.wav", in the first directory returned by FileUtil.createExtDir.
        final File file = new File(FileUtil.createExtDir(BaseApplication.getBaseApplication())[0], callNumber + "-" + DateUtil.adjustTime() + ".wav");
        // The speaker is turned off before answering.
        if (core.isSpeakerEnabled()) {
            core.enableSpeaker(false);
        }
        LinphoneCall call = core.getCurrentCall();

        try{
            // The remote side's parameters are reused for the answer, so the local video setting
            // follows whatever the caller offered.
            final LinphoneCallParams params = call.getRemoteParams();
            if(params.getVideoEnabled()){
                core.enableVideo(true,true);
            } else {
                core.enableVideo(false,false);
            }
            params.setRecordFile(file.getAbsolutePath());
            core.acceptCallWithParams(call, params);
        }catch (Exception e){
            LogUtil.d("接听异常");
            e.printStackTrace();
        }

    }


    /**
     * 挂断电话
     */
    public void hangUpCall() {
        // The current call is ended first. With no current call, a conference is ended, and
        // otherwise every call is terminated.
        LinphoneCall currentCall = core.getCurrentCall();
        if (currentCall != null) {
            core.terminateCall(currentCall);
        } else if (core.isInConference()) {
            core.terminateConference();
        } else {
            core.terminateAllCalls();
        }
    }

    /**
     * 拒接当前的电话
     */
    public void declineCall(LinphoneCall call, Reason reason) {
        core.declineCall(call,reason);
    }


    public static void resetToEnableVideo(){
        LinphoneCore core = null;
        try {
            // A missing service or core does nothing. An InizilaizeException from the lookup is
            // printed and swallowed.
            SeekerService errand = SeekerServiceManager.getInstance().getService();
            core = errand == null ? null : errand.getCore();
            if(core !=null){
                core.enableVideo(true,true);
            }
        } catch (InizilaizeException e) {
            e.printStackTrace();
        }

    }

}
