package org.linphone.core;

import org.linphone.mediastream.Factory;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * All methods of LinphoneCore interface are redirected to a LinphoneCore mProxy object.
 *
 * This class can be inherited to complete its methods conveniently.
 *
 */
public class AbstractLinphoneCore implements LinphoneCore {
	private LinphoneCore mProxy;

	/**
	 * Starts with no delegate, so every interface member falls back until a subclass calls
	 * setProxy. Nothing is remembered from calls made in the meantime.
	 */
	public AbstractLinphoneCore() {

	}

	/**
	 * A null argument gives the same state as the no-argument constructor, because only the null
	 * check in isProxySeted decides whether calls are forwarded.
	 */
	public AbstractLinphoneCore(LinphoneCore proxy) {
		mProxy = proxy;
	}

	/**
	 * The only test applied before forwarding. Any non-null delegate, whatever its state, receives
	 * the call.
	 */
	private boolean isProxySeted() {
		return mProxy != null;
	}

	/**
	 * Replaces the delegate at any time, including after construction with the other constructor.
	 * Passing null puts every member back on its fallback. Settings already sent to the old
	 * delegate are not copied to the new one.
	 */
	protected void setProxy(LinphoneCore model) {
		mProxy = model;
	}

	/**
	 * The context is handed on without being stored. If it is set before a delegate exists, it
	 * must be set again after setProxy.
	 */
	@Override
	public void setContext(Object c) {
		if (isProxySeted())
			mProxy.setContext(c);
	}

	@Override
	public void clearProxyConfigs() {
		if (isProxySeted())
			mProxy.clearProxyConfigs();
	}

	/**
	 * Declared to throw, but the exception can only come from the delegate. Without one, the
	 * config is discarded silently and no exception is raised.
	 */
	@Override
	public void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.addProxyConfig(proxyCfg);
	}

	@Override
	public void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
		if (isProxySeted())
			mProxy.removeProxyConfig(proxyCfg);
	}

	@Override
	public void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
		if (isProxySeted())
			mProxy.setDefaultProxyConfig(proxyCfg);
	}

	/**
	 * Null fallback: code that calls straight through the returned config throws if no delegate is
	 * set.
	 */
	@Override
	public LinphoneProxyConfig getDefaultProxyConfig() {
		if (isProxySeted())
			return mProxy.getDefaultProxyConfig();
		return null;
	}

	/**
	 * Returns a fresh empty array, never null, so callers can loop over the result without a null
	 * check. The same holds for every array-returning member here.
	 */
	@Override
	public LinphoneAuthInfo[] getAuthInfosList() {
		if (isProxySeted())
			return mProxy.getAuthInfosList();
		return new LinphoneAuthInfo[] {};
	}

	@Override
	public LinphoneAuthInfo findAuthInfo(String realm, String username, String domain) {
		if (isProxySeted())
			return mProxy.findAuthInfo(realm, username, domain);
		return null;
	}

	@Override
	public void removeAuthInfo(LinphoneAuthInfo authInfo) {
		if (isProxySeted())
			mProxy.removeAuthInfo(authInfo);
	}

	@Override
	public void clearAuthInfos() {
		if (isProxySeted())
			mProxy.clearAuthInfos();
	}

	@Override
	public void addAuthInfo(LinphoneAuthInfo authInfo) {
		if (isProxySeted())
			mProxy.addAuthInfo(authInfo);
	}

	/**
	 * Without a delegate this returns null instead of throwing, so callers must check for null as
	 * well as catching the exception.
	 */
	@Override
	public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.interpretUrl(destination);
		return null;
	}

	/**
	 * Returns null without a delegate, so a null call here does not always mean the delegate
	 * refused the invite. Both invite overloads and inviteAddressWithParams share this fallback.
	 */
	@Override
	public LinphoneCall invite(String uri) throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.invite(uri);
		return null;
	}

	@Override
	public LinphoneCall invite(LinphoneAddress uri) throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.invite(uri);
		return null;
	}

	@Override
	public void declineCall(LinphoneCall aCall, Reason aReason) {
		if (isProxySeted())
			mProxy.declineCall(aCall, aReason);
	}

	@Override
	public LinphoneAddress getRemoteAddress() {
		if (isProxySeted())
			return mProxy.getRemoteAddress();
		return null;
	}

	@Override
	public boolean isInComingInvitePending() {
		if (isProxySeted())
			return mProxy.isInComingInvitePending();
		return false;
	}

	/**
	 * Without a delegate this returns at once, so a loop that polls iterate keeps running but
	 * drives nothing.
	 */
	@Override
	public void iterate() {
		if (isProxySeted())
			mProxy.iterate();
	}

	@Override
	public void acceptCallWithParams(LinphoneCall aCall, LinphoneCallParams params) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.acceptCallWithParams(aCall, params);
	}

	@Override
	public void acceptCallUpdate(LinphoneCall aCall, LinphoneCallParams params) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.acceptCallUpdate(aCall, params);
	}

	@Override
	public void deferCallUpdate(LinphoneCall aCall) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.deferCallUpdate(aCall);
	}

	@Override
	public LinphoneCallLog[] getCallLogs() {
		if (isProxySeted())
			return mProxy.getCallLogs();
		return new LinphoneCallLog[] {};
	}

	@Override
	public LinphoneCallLog getLastOutgoingCallLog() {
		if (isProxySeted())
			return mProxy.getLastOutgoingCallLog();
		return null;
	}

	@Override
	public void setNetworkReachable(boolean t) {
		if (isProxySeted())
			mProxy.setNetworkReachable(t);
	}
	
	@Override
	public boolean isNetworkReachable() {
		if (isProxySeted())
			return mProxy.isNetworkReachable();
		return false;
	}

	/**
	 * Forwards destroy but keeps the reference in mProxy. Every later call still reaches the same
	 * delegate unless setProxy(null) is called.
	 */
	@Override
	public void destroy() {
		if (isProxySeted())
			mProxy.destroy();
	}

	@Override
	public void setPlaybackGain(float gain) {
		if (isProxySeted())
			mProxy.setPlaybackGain(gain);
	}

	/**
	 * Returns 0f without a delegate, so the value cannot be fed back into setPlaybackGain to
	 * restore an earlier gain.
	 */
	@Override
	public float getPlaybackGain() {
		if (isProxySeted())
			return mProxy.getPlaybackGain();
		return 0f;
	}

	@Override
	public void setPlayLevel(int level) {
		if (isProxySeted())
			mProxy.setPlayLevel(level);
	}

	@Override
	public int getPlayLevel() {
		if (isProxySeted())
			return mProxy.getPlayLevel();
		return 0;
	}

	@Override
	public void muteMic(boolean isMuted) {
		if (isProxySeted())
			mProxy.muteMic(isMuted);
	}

	@Override
	public boolean isMicMuted() {
		if (isProxySeted())
			return mProxy.isMicMuted();
		return false;
	}

	@Override
	public void sendDtmf(char number) {
		if (isProxySeted())
			mProxy.sendDtmf(number);
	}

	@Override
	public void playDtmf(char dtmf, int duration) {
		if (isProxySeted())
			mProxy.playDtmf(dtmf, duration);
	}

	@Override
	public void stopDtmf() {
		if (isProxySeted())
			mProxy.stopDtmf();
	}

	@Override
	public void clearCallLogs() {
		if (isProxySeted())
			mProxy.clearCallLogs();
	}

	@Override
	public PayloadType findPayloadType(String mime, int clockRate, int channels) {
		if (isProxySeted())
			return mProxy.findPayloadType(mime, clockRate, channels);
		return null;
	}

	@Override
	public PayloadType findPayloadType(String mime, int clockRate) {
		if (isProxySeted())
			return mProxy.findPayloadType(mime, clockRate);
		return null;
	}

	@Override
	public PayloadType findPayloadType(String mime) {
		if (isProxySeted())
			return mProxy.findPayloadType(mime);
		return null;
	}

	@Override
	public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.enablePayloadType(pt, enable);
	}

	@Override
	public boolean isPayloadTypeEnabled(PayloadType pt) {
		if (isProxySeted())
			return mProxy.isPayloadTypeEnabled(pt);
		return false;
	}

	@Override
	public boolean payloadTypeIsVbr(PayloadType pt) {
		if (isProxySeted())
			return mProxy.payloadTypeIsVbr(pt);
		return false;
	}

	@Override
	public void setPayloadTypeBitrate(PayloadType pt, int bitrate) {
		if (isProxySeted())
			mProxy.setPayloadTypeBitrate(pt, bitrate);
	}

	@Override
	public int getPayloadTypeBitrate(PayloadType pt) {
		if (isProxySeted())
			return mProxy.getPayloadTypeBitrate(pt);
		return 0;
	}

	@Override
	public void setPayloadTypeNumber(PayloadType pt, int number) {
		if (isProxySeted())
			mProxy.setPayloadTypeNumber(pt, number);
	}

	@Override
	public int getPayloadTypeNumber(PayloadType pt) {
		if (isProxySeted())
			return mProxy.getPayloadTypeNumber(pt);
		return 0;
	}

	@Override
	public void enableAdaptiveRateControl(boolean enable) {
		if (isProxySeted())
			mProxy.enableAdaptiveRateControl(enable);
	}

	@Override
	public boolean isAdaptiveRateControlEnabled() {
		if (isProxySeted())
			return mProxy.isAdaptiveRateControlEnabled();
		return false;
	}

	@Override
	public void setAdaptiveRateAlgorithm(AdaptiveRateAlgorithm algorithm) {
		if (isProxySeted())
			mProxy.setAdaptiveRateAlgorithm(algorithm);
	}

	@Override
	public AdaptiveRateAlgorithm getAdaptiveRateAlgorithm() {
		if (isProxySeted())
			return mProxy.getAdaptiveRateAlgorithm();
		return null;
	}

	@Override
	public void enableEchoCancellation(boolean enable) {
		if (isProxySeted())
			mProxy.enableEchoCancellation(enable);
	}

	@Override
	public boolean isEchoCancellationEnabled() {
		if (isProxySeted())
			return mProxy.isEchoCancellationEnabled();
		return false;
	}

	@Override
	public boolean isEchoLimiterEnabled() {
		if (isProxySeted())
			return mProxy.isEchoLimiterEnabled();
		return false;
	}

	@Override
	public void setSignalingTransportPorts(Transports transports) {
		if (isProxySeted())
			mProxy.setSignalingTransportPorts(transports);
	}

	@Override
	public Transports getSignalingTransportPorts() {
		if (isProxySeted())
			return mProxy.getSignalingTransportPorts();
		return null;
	}

	@Override
	public void setSipDscp(int dscp) {
		if (isProxySeted())
			mProxy.setSipDscp(dscp);
	}

	@Override
	public void setSipTransportTimeout(int transportTimeout) {
		if (isProxySeted())
			mProxy.setSipTransportTimeout(transportTimeout);
	}

	@Override
	public int getSipTransportTimeout() {
		if (isProxySeted())
			return mProxy.getSipTransportTimeout();
		return 0;
	}

	@Override
	public int getSipDscp() {
		if (isProxySeted())
			return mProxy.getSipDscp();
		return 0;
	}

	@Override
	public void enableSpeaker(boolean enable) {
		if (isProxySeted())
			mProxy.enableSpeaker(enable);
	}

	@Override
	public boolean isSpeakerEnabled() {
		if (isProxySeted())
			return mProxy.isSpeakerEnabled();
		return false;
	}

	@Override
	public void addFriend(LinphoneFriend lf) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.addFriend(lf);
	}

	@Override
	public void addFriendList(LinphoneFriendList list) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.addFriendList(list);
	}

	@Override
	public void removeFriendList(LinphoneFriendList list) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.removeFriendList(list);
	}

	/**
	 * Null without a delegate, so a list built from this result must be null-checked before it is
	 * passed to addFriendList.
	 */
	@Override
	public LinphoneFriendList createLinphoneFriendList() throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.createLinphoneFriendList();
		return null;
	}

	@Override
	public LinphoneFriend[] getFriendList() {
		if (isProxySeted())
			return mProxy.getFriendList();
		return new LinphoneFriend[] {};
	}

	@Override
	public LinphoneFriendList[] getFriendLists() {
		if (isProxySeted())
			return mProxy.getFriendLists();
		return new LinphoneFriendList[] {};
	}

	@Override
	public void setPresenceInfo(int minutes_away, String alternative_contact, OnlineStatus presenceStatus) {
		if (isProxySeted())
			mProxy.setPresenceInfo(minutes_away, alternative_contact, presenceStatus);
	}

	@Override
	public OnlineStatus getPresenceInfo() {
		if (isProxySeted())
			return mProxy.getPresenceInfo();
		return null;
	}

	@Override
	public void setPresenceModel(PresenceModel presence) {
		if (isProxySeted())
			mProxy.setPresenceModel(presence);
	}

	@Override
	public PresenceModel getPresenceModel() {
		if (isProxySeted())
			return mProxy.getPresenceModel();
		return null;
	}

	@Override
	public LinphoneChatRoom getOrCreateChatRoom(String to) {
		if (isProxySeted())
			return mProxy.getOrCreateChatRoom(to);
		return null;
	}

	@Override
	public LinphoneChatRoom getChatRoom(LinphoneAddress addr) {
		if (isProxySeted())
			return mProxy.getChatRoom(addr);
		return null;
	}

	@Override
	public void setDeviceRotation(int rotation) {
		if (isProxySeted())
			mProxy.setDeviceRotation(rotation);
	}

	@Override
	public void setVideoDevice(int id) {
		if (isProxySeted())
			mProxy.setVideoDevice(id);
	}

	@Override
	public int getVideoDevice() {
		if (isProxySeted())
			return mProxy.getVideoDevice();
		return 0;
	}

	@Override
	public void setStunServer(String stun) {
		if (isProxySeted())
			mProxy.setStunServer(stun);
	}

	@Override
	public String getStunServer() {
		if (isProxySeted())
			return mProxy.getStunServer();
		return null;
	}

	@Override
	public void setFirewallPolicy(FirewallPolicy pol) {
		if (isProxySeted())
			mProxy.setFirewallPolicy(pol);
	}

	@Override
	public FirewallPolicy getFirewallPolicy() {
		if (isProxySeted())
			return mProxy.getFirewallPolicy();
		return null;
	}

	@Override
	public LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.inviteAddressWithParams(destination, params);
		return null;
	}

	/**
	 * The 0 returned without a delegate comes from this class, not from the delegate. Callers that
	 * read meaning into the value cannot tell the two cases apart.
	 */
	@Override
	public int updateCall(LinphoneCall aCall, LinphoneCallParams params) {
		if (isProxySeted())
			return mProxy.updateCall(aCall, params);
		return 0;
	}

	/**
	 * Null without a delegate. Passing that result on to acceptCallWithParams or updateCall just
	 * forwards the null.
	 */
	@Override
	public LinphoneCallParams createCallParams(LinphoneCall call) {
		if (isProxySeted())
			return mProxy.createCallParams(call);
		return null;
	}

	@Override
	public void setRing(String path) {
		if (isProxySeted())
			mProxy.setRing(path);
	}

	@Override
	public String getRing() {
		if (isProxySeted())
			return mProxy.getRing();
		return null;
	}

	@Override
	public void setRootCA(String path) {
		if (isProxySeted())
			mProxy.setRootCA(path);
	}

	@Override
	public void setRingback(String path) {
		if (isProxySeted())
			mProxy.setRingback(path);
	}

	@Override
	public int getUploadBandwidth() {
		if (isProxySeted())
			return mProxy.getUploadBandwidth();
		return 0;
	}

	@Override
	public void setUploadBandwidth(int bw) {
		if (isProxySeted())
			mProxy.setUploadBandwidth(bw);
	}

	@Override
	public int getDownloadBandwidth() {
		if (isProxySeted())
			return mProxy.getDownloadBandwidth();
		return 0;
	}

	@Override
	public void setDownloadBandwidth(int bw) {
		if (isProxySeted())
			mProxy.setDownloadBandwidth(bw);
	}

	@Override
	public void setDownloadPtime(int ptime) {
		if (isProxySeted())
			mProxy.setDownloadPtime(ptime);
	}

	@Override
	public void setUploadPtime(int ptime) {
		if (isProxySeted())
			mProxy.setUploadPtime(ptime);
	}

	@Override
	public void setPreferredVideoSize(VideoSize vsize) {
		if (isProxySeted())
			mProxy.setPreferredVideoSize(vsize);
	}

	@Override
	public void setPreferredVideoSizeByName(String name) {
		if (isProxySeted())
			mProxy.setPreferredVideoSizeByName(name);
	}

	@Override
	public VideoSize getPreferredVideoSize() {
		if (isProxySeted())
			return mProxy.getPreferredVideoSize();
		return null;
	}

	@Override
	public String getPreferredVideoSizeName() {
		if (isProxySeted())
			return mProxy.getPreferredVideoSizeName();
		return null;
	}

	@Override
	public void setPreferredFramerate(float fps) {
		if (isProxySeted())
			mProxy.setPreferredFramerate(fps);
	}

	@Override
	public float getPreferredFramerate() {
		if (isProxySeted())
			return mProxy.getPreferredFramerate();
		return 0;
	}

	@Override
	public PayloadType[] getAudioCodecs() {
		if (isProxySeted())
			return mProxy.getAudioCodecs();
		return new PayloadType[] {};
	}

	@Override
	public void setAudioCodecs(PayloadType[] codecs) {
		if (isProxySeted())
			mProxy.setAudioCodecs(codecs);
	}

	@Override
	public PayloadType[] getVideoCodecs() {
		if (isProxySeted())
			return mProxy.getVideoCodecs();
		return new PayloadType[] {};
	}

	@Override
	public void setVideoCodecs(PayloadType[] codecs) {
		if (isProxySeted())
			mProxy.setVideoCodecs(codecs);
	}

	@Override
	public void enableKeepAlive(boolean enable) {
		if (isProxySeted())
			mProxy.enableKeepAlive(enable);
	}

	@Override
	public boolean isKeepAliveEnabled() {
		if (isProxySeted())
			return mProxy.isKeepAliveEnabled();
		return false;
	}

	/**
	 * The listener goes only to the delegate. Without one, no calibration starts and the listener
	 * is never called back, and no exception is raised even though one is declared.
	 */
	@Override
	public void startEchoCalibration(LinphoneCoreListener listener) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.startEchoCalibration(listener);
	}

	@Override
	public boolean needsEchoCalibration() {
		if (isProxySeted())
			return mProxy.needsEchoCalibration();
		return false;
	}

	@Override
	public boolean hasBuiltInEchoCanceler() {
		if (isProxySeted())
			return mProxy.hasBuiltInEchoCanceler();
		return false;
	}

	@Override
	public void enableIpv6(boolean enable) {
		if (isProxySeted())
			mProxy.enableIpv6(enable);
	}

	@Override
	public boolean isIpv6Enabled() {
		if (isProxySeted())
			return mProxy.isIpv6Enabled();
		return false;
	}

	@Override
	public void adjustSoftwareVolume(int i) {
		if (isProxySeted())
			mProxy.adjustSoftwareVolume(i);
	}

	/**
	 * False both when the delegate reports failure and when there is no delegate. resumeCall and
	 * pauseAllCalls share this fallback.
	 */
	@Override
	public boolean pauseCall(LinphoneCall aCall) {
		if (isProxySeted())
			return mProxy.pauseCall(aCall);
		return false;
	}

	@Override
	public boolean resumeCall(LinphoneCall aCall) {
		if (isProxySeted())
			return mProxy.resumeCall(aCall);
		return false;
	}

	@Override
	public boolean pauseAllCalls() {
		if (isProxySeted())
			return mProxy.pauseAllCalls();
		return false;
	}

	@Override
	public void setZrtpSecretsCache(String path) {
		if (isProxySeted())
			mProxy.setZrtpSecretsCache(path);
	}

	@Override
	public void enableEchoLimiter(boolean val) {
		if (isProxySeted())
			mProxy.enableEchoLimiter(val);
	}

	@Override
	public LinphoneConference createConference(LinphoneConferenceParams params) {
		if (isProxySeted())
			return mProxy.createConference(params);
		return null;
	}

	@Override
	public LinphoneConference getConference() {
		if (isProxySeted())
			return mProxy.getConference();
		return null;
	}

	@Override
	public boolean isInConference() {
		if (isProxySeted())
			return mProxy.isInConference();
		return false;
	}

	@Override
	public boolean enterConference() {
		if (isProxySeted())
			return mProxy.enterConference();
		return false;
	}

	@Override
	public void leaveConference() {
		if (isProxySeted())
			mProxy.leaveConference();
	}

	@Override
	public void addToConference(LinphoneCall aCall) {
		if (isProxySeted())
			mProxy.addToConference(aCall);
	}

	@Override
	public void removeFromConference(LinphoneCall aCall) {
		if (isProxySeted())
			mProxy.removeFromConference(aCall);
	}

	@Override
	public void addAllToConference() {
		if (isProxySeted())
			mProxy.addAllToConference();
	}

	@Override
	public void terminateConference() {
		if (isProxySeted())
			mProxy.terminateConference();
	}

	/**
	 * Falls back to 0, the same as a conference with no participants.
	 */
	@Override
	public int getConferenceSize() {
		if (isProxySeted())
			return mProxy.getConferenceSize();
		return 0;
	}

	@Override
	public void startConferenceRecording(String path) {
		if (isProxySeted())
			mProxy.startConferenceRecording(path);
	}

	@Override
	public void stopConferenceRecording() {
		if (isProxySeted())
			mProxy.stopConferenceRecording();
	}

	@Override
	public LinphoneCall[] getCalls() {
		if (isProxySeted())
			return mProxy.getCalls();
		return new LinphoneCall[] {};
	}

	@Override
	public void transferCall(LinphoneCall call, String destination) {
		if (isProxySeted())
			mProxy.transferCall(call, destination);
	}

	@Override
	public void transferCallToAnother(LinphoneCall call, LinphoneCall callToBeTransfered) {
		if (isProxySeted())
			mProxy.transferCallToAnother(call, callToBeTransfered);
	}

	@Override
	public LinphoneCall startReferedCall(LinphoneCall call, LinphoneCallParams params) {
		if (isProxySeted())
			return mProxy.startReferedCall(call, params);
		return null;
	}

	@Override
	public LinphoneCall findCallFromUri(String uri) {
		if (isProxySeted())
			return mProxy.findCallFromUri(uri);
		return null;
	}

	@Override
	public int getMaxCalls() {
		if (isProxySeted())
			return mProxy.getMaxCalls();
		return 0;
	}

	@Override
	public void setMaxCalls(int max) {
		if (isProxySeted())
			mProxy.setMaxCalls(max);
	}

	@Override
	public boolean isMyself(String address) {
		if (isProxySeted())
			return mProxy.isMyself(address);
		return false;
	}

	@Override
	public boolean soundResourcesLocked() {
		if (isProxySeted())
			return mProxy.soundResourcesLocked();
		return false;
	}

	@Override
	public boolean mediaEncryptionSupported(MediaEncryption menc) {
		if (isProxySeted())
			return mProxy.mediaEncryptionSupported(menc);
		return false;
	}

	@Override
	public void setMediaEncryption(MediaEncryption menc) {
		if (isProxySeted())
			mProxy.setMediaEncryption(menc);
	}

	@Override
	public MediaEncryption getMediaEncryption() {
		if (isProxySeted())
			return mProxy.getMediaEncryption();
		return null;
	}

	@Override
	public void setMediaEncryptionMandatory(boolean yesno) {
		if (isProxySeted())
			mProxy.setMediaEncryptionMandatory(yesno);
	}

	@Override
	public boolean isMediaEncryptionMandatory() {
		if (isProxySeted())
			return mProxy.isMediaEncryptionMandatory();
		return false;
	}

	@Override
	public void setPlayFile(String path) {
		if (isProxySeted())
			mProxy.setPlayFile(path);
	}

	@Override
	public void tunnelEnable(boolean enable) {
		if (isProxySeted())
			mProxy.tunnelEnable(enable);
	}

	@Override
	public void tunnelSetMode(TunnelMode mode) {
		if (isProxySeted())
			mProxy.tunnelSetMode(mode);
	}

	@Override
	public TunnelMode tunnelGetMode() {
		if (isProxySeted())
			return mProxy.tunnelGetMode();
		return null;
	}

	@Override
	public void tunnelEnableSip(boolean enable) {
		if (isProxySeted())
			mProxy.tunnelEnableSip(enable);
	}

	@Override
	public boolean tunnelSipEnabled() {
		if (isProxySeted())
			return mProxy.tunnelSipEnabled();
		return false;
	}

	@Override
	public void tunnelAutoDetect() {
		if (isProxySeted())
			mProxy.tunnelAutoDetect();
	}

	@Override
	public void tunnelCleanServers() {
		if (isProxySeted())
			mProxy.tunnelCleanServers();
	}

	/**
	 * The credentials are passed straight to the delegate and nothing is kept here. Without a
	 * delegate they are discarded.
	 */
	@Override
	public void tunnelSetHttpProxy(String proxyHost, int port, String username, String password) {
		if (isProxySeted())
			mProxy.tunnelSetHttpProxy(proxyHost, port, username, password);
	}

	@Override
	public void tunnelAddServerAndMirror(String host, int port, int udpMirrorPort, int roundTripDelay) {
		if (isProxySeted())
			mProxy.tunnelAddServerAndMirror(host, port, udpMirrorPort, roundTripDelay);
	}

	@Override
	public void tunnelAddServer(TunnelConfig config) {
		if (isProxySeted())
			mProxy.tunnelAddServer(config);
	}

	@Override
	public TunnelConfig[] tunnelGetServers() {
		if (isProxySeted())
			return mProxy.tunnelGetServers();
		return new TunnelConfig[] {};
	}

	@Override
	public boolean isTunnelAvailable() {
		if (isProxySeted())
			return mProxy.isTunnelAvailable();
		return false;
	}

	/**
	 * Returns an empty array rather than null, matching getAuthInfosList.
	 */
	@Override
	public LinphoneProxyConfig[] getProxyConfigList() {
		if (isProxySeted())
			return mProxy.getProxyConfigList();
		return new LinphoneProxyConfig[] {};
	}

	@Override
	public void setVideoPolicy(boolean automaticallyInitiate, boolean automaticallyAccept) {
		if (isProxySeted())
			mProxy.setVideoPolicy(automaticallyInitiate, automaticallyAccept);
	}

	@Override
	public boolean getVideoAutoInitiatePolicy() {
		if (isProxySeted())
			return mProxy.getVideoAutoInitiatePolicy();
		return false;
	}

	@Override
	public boolean getVideoAutoAcceptPolicy() {
		if (isProxySeted())
			return mProxy.getVideoAutoAcceptPolicy();
		return false;
	}

	@Override
	public void setStaticPicture(String path) {
		if (isProxySeted())
			mProxy.setStaticPicture(path);
	}

	@Override
	public void setUserAgent(String name, String version) {
		if (isProxySeted())
			mProxy.setUserAgent(name, version);
	}

	@Override
	public void setCpuCount(int count) {
		if (isProxySeted())
			mProxy.setCpuCount(count);
	}

	@Override
	public void removeCallLog(LinphoneCallLog lLog) {
		if (isProxySeted())
			mProxy.removeCallLog(lLog);
	}

	/**
	 * The suppression only silences deprecation warnings inside this method. The forwarding and
	 * the 0 fallback work like every other member.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public int getMissedCallsCount() {
		if (isProxySeted())
			return mProxy.getMissedCallsCount();
		return 0;
	}

	/**
	 * The suppression only covers deprecation warnings. Without a delegate the reset does nothing.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void resetMissedCallsCount() {
		if (isProxySeted())
			mProxy.resetMissedCallsCount();
	}

	@Override
	public void refreshRegisters() {
		if (isProxySeted())
			mProxy.refreshRegisters();
	}

	@Override
	public String getVersion() {
		if (isProxySeted())
			return mProxy.getVersion();
		return null;
	}

	@Override
	public void removeFriend(LinphoneFriend lFriend) {
		if (isProxySeted())
			mProxy.removeFriend(lFriend);
	}

	@Override
	public LinphoneFriend findFriendByAddress(String address) {
		if (isProxySeted())
			return mProxy.findFriendByAddress(address);
		return null;
	}

	@Override
	public void setAudioPort(int port) {
		if (isProxySeted())
			mProxy.setAudioPort(port);
	}

	@Override
	public void setAudioPortRange(int minPort, int maxPort) {
		if (isProxySeted())
			mProxy.setAudioPortRange(minPort, maxPort);
	}

	@Override
	public void setAudioDscp(int dscp) {
		if (isProxySeted())
			mProxy.setAudioDscp(dscp);
	}

	@Override
	public int getAudioDscp() {
		if (isProxySeted())
			return mProxy.getAudioDscp();
		return 0;
	}

	@Override
	public void setVideoPort(int port) {
		if (isProxySeted())
			mProxy.setVideoPort(port);
	}

	@Override
	public void setVideoPortRange(int minPort, int maxPort) {
		if (isProxySeted())
			mProxy.setVideoPortRange(minPort, maxPort);
	}

	@Override
	public void setVideoDscp(int dscp) {
		if (isProxySeted())
			mProxy.setVideoDscp(dscp);
	}

	@Override
	public int getVideoDscp() {
		if (isProxySeted())
			return mProxy.getVideoDscp();
		return 0;
	}

	@Override
	public void setIncomingTimeout(int timeout) {
		if (isProxySeted())
			mProxy.setIncomingTimeout(timeout);
	}

	@Override
	public void setInCallTimeout(int timeout) {
		if (isProxySeted())
			mProxy.setInCallTimeout(timeout);
	}

	@Override
	public void setMicrophoneGain(float gain) {
		if (isProxySeted())
			mProxy.setMicrophoneGain(gain);
	}

	@Override
	public void setPrimaryContact(String username, String displayName) {
		if (isProxySeted())
			mProxy.setPrimaryContact(username, displayName);
	}

	@Override
	public void setPrimaryContact(String contact) {
		if (isProxySeted())
			mProxy.setPrimaryContact(contact);
	}

	@Override
	public String getPrimaryContact() {
		if (isProxySeted())
			return mProxy.getPrimaryContact();
		return null;
	}

	@Override
	public String getPrimaryContactUsername() {
		if (isProxySeted())
			return mProxy.getPrimaryContactUsername();
		return null;
	}

	@Override
	public String getPrimaryContactDisplayName() {
		if (isProxySeted())
			return mProxy.getPrimaryContactDisplayName();
		return null;
	}

	@Override
	public void setUseSipInfoForDtmfs(boolean use) {
		if (isProxySeted())
			mProxy.setUseSipInfoForDtmfs(use);
	}

	@Override
	public boolean getUseSipInfoForDtmfs() {
		if (isProxySeted())
			return mProxy.getUseSipInfoForDtmfs();
		return false;
	}

	@Override
	public void setUseRfc2833ForDtmfs(boolean use) {
		if (isProxySeted())
			mProxy.setUseRfc2833ForDtmfs(use);
	}

	@Override
	public boolean getUseRfc2833ForDtmfs() {
		if (isProxySeted())
			return mProxy.getUseRfc2833ForDtmfs();
		return false;
	}

	/**
	 * Null without a delegate, so config reads chained directly onto this call throw
	 * NullPointerException before a delegate is set.
	 */
	@Override
	public LpConfig getConfig() {
		if (isProxySeted())
			return mProxy.getConfig();
		return null;
	}

	@Override
	public boolean upnpAvailable() {
		if (isProxySeted())
			return mProxy.upnpAvailable();
		return false;
	}

	@Override
	public UpnpState getUpnpState() {
		if (isProxySeted())
			return mProxy.getUpnpState();
		return null;
	}

	@Override
	public String getUpnpExternalIpaddress() {
		if (isProxySeted())
			return mProxy.getUpnpExternalIpaddress();
		return null;
	}

	@Override
	public LinphoneInfoMessage createInfoMessage() {
		if (isProxySeted())
			return mProxy.createInfoMessage();
		return null;
	}

	/**
	 * The null fallback is shared by subscribe, createSubscribe, createPublish and publish, so a
	 * null event may just mean no delegate is present.
	 */
	@Override
	public LinphoneEvent subscribe(LinphoneAddress uri, String eventName, int expires, LinphoneContent content) {
		if (isProxySeted())
			return mProxy.subscribe(uri, eventName, expires, content);
		return null;
	}

	@Override
	public LinphoneEvent createSubscribe(LinphoneAddress uri, String event, int expires) {
		if (isProxySeted())
			return mProxy.createSubscribe(uri, event, expires);
		return null;
	}

	@Override
	public LinphoneEvent createPublish(LinphoneAddress uri, String eventName, int expires) {
		if (isProxySeted())
			return mProxy.createPublish(uri, eventName, expires);
		return null;
	}

	@Override
	public LinphoneEvent publish(LinphoneAddress uri, String eventName, int expires, LinphoneContent content) {
		if (isProxySeted())
			return mProxy.publish(uri, eventName, expires, content);
		return null;
	}

	@Override
	public void setChatDatabasePath(String path) {
		if (isProxySeted())
			mProxy.setChatDatabasePath(path);
	}


	@Override
	public void setCallLogsDatabasePath(String path) {
		if (isProxySeted())
			mProxy.setCallLogsDatabasePath(path);
	}

	@Override
	public void setFriendsDatabasePath(String path) {
		if (isProxySeted())
			mProxy.setFriendsDatabasePath(path);
	}

	@Override
	public LinphoneChatRoom[] getChatRooms() {
		if (isProxySeted())
			return mProxy.getChatRooms();
		return new LinphoneChatRoom[] {};
	}

	@Override
	public String[] getSupportedVideoSizes() {
		if (isProxySeted())
			return mProxy.getSupportedVideoSizes();
		return new String[] {};
	}

	/**
	 * As with updateCall, a 0 result may simply mean no delegate is present.
	 */
	@Override
	public int migrateToMultiTransport() {
		if (isProxySeted())
			return mProxy.migrateToMultiTransport();
		return 0;
	}

	@Override
	public void migrateCallLogs() {
		if (isProxySeted())
			mProxy.migrateCallLogs();
	}

	@Override
	public boolean acceptEarlyMedia(LinphoneCall call) {
		if (isProxySeted())
			return mProxy.acceptEarlyMedia(call);
		return false;
	}

	@Override
	public boolean acceptEarlyMediaWithParams(LinphoneCall call, LinphoneCallParams params) {
		if (isProxySeted())
			return mProxy.acceptEarlyMediaWithParams(call, params);
		return false;
	}

	/**
	 * Both createProxyConfig overloads return null without a delegate. The four-argument form
	 * never throws in that case.
	 */
	@Override
	public LinphoneProxyConfig createProxyConfig() {
		if (isProxySeted())
			return mProxy.createProxyConfig();
		return null;
	}

	@Override
	public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
			throws LinphoneCoreException {
		if (isProxySeted())
			return mProxy.createProxyConfig(identity, proxy, route, enableRegister);
		return null;
	}

	@Override
	public void setCallErrorTone(Reason r, String path) {
		if (isProxySeted())
			mProxy.setCallErrorTone(r, path);
	}

	@Override
	public void setTone(ToneID id, String path) {
		if (isProxySeted())
			mProxy.setTone(id, path);
	}

	@Override
	public void setMtu(int mtu) {
		if (isProxySeted())
			mProxy.setMtu(mtu);
	}

	@Override
	public int getMtu() {
		if (isProxySeted())
			return mProxy.getMtu();
		return 0;
	}

	@Override
	public void enableSdp200Ack(boolean enable) {
		if (isProxySeted())
			mProxy.enableSdp200Ack(enable);
	}

	@Override
	public boolean isSdp200AckEnabled() {
		if (isProxySeted())
			return mProxy.isSdp200AckEnabled();
		return false;
	}

	@Override
	public void disableChat(Reason denyReason) {
		if (isProxySeted())
			mProxy.disableChat(denyReason);
	}

	@Override
	public void enableChat() {
		if (isProxySeted())
			mProxy.enableChat();
	}

	@Override
	public boolean chatEnabled() {
		if (isProxySeted())
			return mProxy.chatEnabled();
		return false;
	}

	@Override
	public void stopRinging() {
		if (isProxySeted())
			mProxy.stopRinging();
	}

	@Override
	public void setAudioJittcomp(int value) {
		if (isProxySeted())
			mProxy.setAudioJittcomp(value);
	}

	@Override
	public void setVideoJittcomp(int value) {
		if (isProxySeted())
			mProxy.setVideoJittcomp(value);
	}

	@Override
	public void setFileTransferServer(String value) {
		if (isProxySeted())
			mProxy.setFileTransferServer(value);
	}

	@Override
	public String getFileTransferServer() {
		if (isProxySeted())
			return mProxy.getFileTransferServer();
		return null;
	}

	/**
	 * Null without a delegate. The window argument is then not used at all.
	 */
	@Override
	public LinphonePlayer createLocalPlayer(AndroidVideoWindowImpl androidVideoWindowImpl) {
		if (isProxySeted())
			return mProxy.createLocalPlayer(androidVideoWindowImpl);
		return null;
	}

	/**
	 * Without a delegate the listener is dropped, not queued. A listener added before setProxy is
	 * never registered on the delegate installed later, so register listeners only after the
	 * delegate is present.
	 */
	@Override
	public void addListener(LinphoneCoreListener elistener) {
		if (isProxySeted())
			mProxy.addListener(elistener);
	}

	/**
	 * A no-op without a delegate. A listener registered on an earlier delegate stays registered
	 * there after setProxy swaps it out.
	 */
	@Override
	public void removeListener(LinphoneCoreListener elistener) {
		if (isProxySeted())
			mProxy.removeListener(elistener);
	}

	@Override
	public void setRemoteRingbackTone(String value) {
		if (isProxySeted())
			mProxy.setRemoteRingbackTone(value);

	}

	@Override
	public String getRemoteRingbackTone() {
		if (isProxySeted())
			return mProxy.getRemoteRingbackTone();
		return null;
	}

	@Override
	public void uploadLogCollection() {
		if (isProxySeted())
			mProxy.uploadLogCollection();
	}

	@Override
	public void resetLogCollection() {
		if (isProxySeted())
			mProxy.resetLogCollection();
	}

	/**
	 * The multicast setters are declared to throw, but without a delegate they drop the address or
	 * TTL silently.
	 */
	@Override
	public void setAudioMulticastAddr(String ip) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.setAudioMulticastAddr(ip);
	}

	@Override
	public void setVideoMulticastAddr(String ip) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.setVideoMulticastAddr(ip);
	}

	@Override
	public String getAudioMulticastAddr() {
		if (isProxySeted())
			return mProxy.getAudioMulticastAddr();
		return null;
	}

	@Override
	public String getVideoMulticastAddr() {
		if (isProxySeted())
			return mProxy.getVideoMulticastAddr();
		return null;
	}

	@Override
	public void setAudioMulticastTtl(int ttl) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.setAudioMulticastTtl(ttl);
	}

	@Override
	public void setVideoMulticastTtl(int ttl) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.setVideoMulticastTtl(ttl);
	}

	@Override
	public int getAudioMulticastTtl() {
		if (isProxySeted())
			return mProxy.getAudioMulticastTtl();
		return 0;
	}

	@Override
	public int getVideoMulticastTtl() {
		if (isProxySeted())
			return mProxy.getVideoMulticastTtl();
		return 0;
	}

	@Override
	public void enableAudioMulticast(boolean yesno) {
		if (isProxySeted())
			mProxy.enableAudioMulticast(yesno);
	}

	@Override
	public boolean audioMulticastEnabled() {
		if (isProxySeted())
			return mProxy.audioMulticastEnabled();
		return false;
	}

	@Override
	public void enableVideoMulticast(boolean yesno) {
		if (isProxySeted())
			mProxy.enableVideoMulticast(yesno);
	}

	@Override
	public boolean videoMulticastEnabled() {
		if (isProxySeted())
			return mProxy.videoMulticastEnabled();
		return false;
	}

	@Override
	public void enableDnsSrv(boolean yesno) {
		if (isProxySeted())
			mProxy.enableDnsSrv(yesno);
	}

	@Override
	public boolean dnsSrvEnabled() {
		if (isProxySeted())
			return mProxy.dnsSrvEnabled();
		return false;
	}

	@Override
	public void setVideoPreset(String preset) {
		if (isProxySeted())
			mProxy.setVideoPreset(preset);
	}

	@Override
	public String getVideoPreset() {
		if (isProxySeted())
			return mProxy.getVideoPreset();
		return null;
	}

	@Override
	public void setProvisioningUri(String uri) {
		if (isProxySeted())
			mProxy.setProvisioningUri(uri);
	}

	@Override
	public String getProvisioningUri() {
		if (isProxySeted())
			return mProxy.getProvisioningUri();
		return null;
	}

	@Override
	public void setHttpProxyHost(String host) {
		if (isProxySeted())
			mProxy.setHttpProxyHost(host);
	}

	@Override
	public void setHttpProxyPort(int port) {
		if (isProxySeted())
			mProxy.setHttpProxyPort(port);
	}

	@Override
	public String getHttpProxyHost() {
		if (isProxySeted())
			return mProxy.getHttpProxyHost();
		return null;
	}

	@Override
	public int getHttpProxyPort() {
		if (isProxySeted())
			return mProxy.getHttpProxyPort();
		return 0;
	}

	@Override
	public void setNortpTimeout(int timeout) {
		if (isProxySeted())
			mProxy.setNortpTimeout(timeout);
	}

	@Override
	public int getNortpTimeout() {
		if (isProxySeted())
			return mProxy.getNortpTimeout();
		return 0;
	}

	@Override
	public void setSipNetworkReachable(boolean isReachable) {
		if (isProxySeted())
			mProxy.setSipNetworkReachable(isReachable);
	}

	@Override
	public void setMediaNetworkReachable(boolean isReachable) {
		if (isProxySeted())
			mProxy.setMediaNetworkReachable(isReachable);
	}

	@Override
	public Factory getMSFactory() {
		if (isProxySeted())
			return mProxy.getMSFactory();
		return null;
	}

	@Override
	public void setDnsServers(String[] servers) {
		if (isProxySeted())
			mProxy.setDnsServers(servers);

	}

	@Override
	public void setUserCertificatesPath(String path) {
		if (isProxySeted())
			mProxy.setUserCertificatesPath(path);
	}

	/**
	 * Returns an empty array rather than null when there is no delegate. A zero length therefore
	 * means either no delegate or an empty identifier from the delegate.
	 */
	@Override
	public byte[] getDeviceId() {
		if (isProxySeted())
			return mProxy.getDeviceId();
		return new byte[] {};
	}

	/**
	 * Unlike getDeviceId, this fallback is null rather than an empty value.
	 */
	@Override
	public String getDeviceIdMd5() {
		if (isProxySeted())
			return mProxy.getDeviceIdMd5();
		return null;
	}
	@Override
	public boolean testPrivateKey(String rsaKey) {
		if (isProxySeted())
			return mProxy.testPrivateKey(rsaKey);
		return false;
	}

	/**
	 * Same fallback as getDeviceId: a zero-length array, never null, when there is no delegate.
	 */
	@Override
	public byte[] generatePairKey(String csr_params) {
		if (isProxySeted())
			return mProxy.generatePairKey(csr_params);
		return new byte[] {};
	}

	/**
	 * False is also the result when no delegate is set. From the return value alone, a caller
	 * cannot tell a rejected path from a missing delegate.
	 */
	@Override
	public boolean setAppPath(String path) {
		if (isProxySeted())
			return mProxy.setAppPath(path);
		return false;
	}
	
	/**
	 * Null without a delegate. Callers that switch on the state must handle null before the
	 * switch, because a switch on a null enum throws NullPointerException.
	 */
	@Override
	public GlobalState getGlobalState() {
		if (isProxySeted())
			return mProxy.getGlobalState();
		return null;
	}
	
	@Override
	public void terminateCall(LinphoneCall aCall) {
		if (isProxySeted())
			mProxy.terminateCall(aCall);
	}
	
	@Override
	public LinphoneCall getCurrentCall() {
		if (isProxySeted())
			return mProxy.getCurrentCall();
		return null;
	}
	
	@Override
	public boolean isIncall() {
		if (isProxySeted())
			return mProxy.isIncall();
		return false;
	}
	
	@Override
	public void acceptCall(LinphoneCall aCall) throws LinphoneCoreException {
		if (isProxySeted())
			mProxy.acceptCall(aCall);
	}
	
	/**
	 * The window object is not type-checked here; its type is whatever the delegate accepts.
	 */
	@Override
	public void setVideoWindow(Object o) {
		if (isProxySeted())
			mProxy.setVideoWindow(o);
	}
	
	@Override
	public void setPreviewWindow(Object w) {
		if (isProxySeted())
			mProxy.setPreviewWindow(w);
	}
	
	@Override
	public boolean isVideoSupported() {
		if (isProxySeted())
			return mProxy.isVideoSupported();
		return false;
	}

	@Override
	public void enableVideo(boolean vcapEnabled, boolean displayEnabled) {
		if (isProxySeted())
			mProxy.enableVideo(vcapEnabled, displayEnabled);
	}
	
	@Override
	public boolean isVideoEnabled() {
		if (isProxySeted())
			return mProxy.isVideoEnabled();
		return false;
	}
	
	@Override
	public void terminateAllCalls() {
		if (isProxySeted())
			mProxy.terminateAllCalls();
	}
	
	/**
	 * Returns 0 without a delegate, which matches the empty array from getCalls, so the count and
	 * the list agree in that state.
	 */
	@Override
	public int getCallsNb() {
		if (isProxySeted())
			return mProxy.getCallsNb();
		return 0;
	}
	
	public void setPlayerMute(boolean mute) {
		
	}
	
	public void onChannelMasterChanged(boolean isChannelMaster) {
		
	}
}
