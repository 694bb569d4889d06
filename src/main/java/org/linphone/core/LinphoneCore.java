package org.linphone.core;

import org.linphone.mediastream.Factory;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * The SIP core: accounts and their registration, chat rooms, calls and media settings. An instance
 * comes from LinphoneCoreFactory.createLinphoneCore; every event reaches the LinphoneCoreListener
 * from inside iterate(), which the owner must call regularly.
 */
public interface LinphoneCore {
	void setContext(Object c);
	void clearProxyConfigs();
	void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException;
	void removeProxyConfig(LinphoneProxyConfig proxyCfg);
	void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg);
	LinphoneProxyConfig getDefaultProxyConfig();
	LinphoneAuthInfo[] getAuthInfosList();
	LinphoneAuthInfo findAuthInfo(String realm, String username, String domain);
	void removeAuthInfo(LinphoneAuthInfo authInfo);
	void clearAuthInfos();
	void addAuthInfo(LinphoneAuthInfo authInfo);
	LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException;
	LinphoneCall invite(String uri) throws LinphoneCoreException;
	LinphoneCall invite(LinphoneAddress uri) throws LinphoneCoreException;
	void declineCall(LinphoneCall aCall, Reason aReason);
	LinphoneAddress getRemoteAddress();
	boolean isInComingInvitePending();
	void iterate();
	void acceptCallWithParams(LinphoneCall aCall, LinphoneCallParams params) throws LinphoneCoreException;
	void acceptCallUpdate(LinphoneCall aCall, LinphoneCallParams params) throws LinphoneCoreException;
	void deferCallUpdate(LinphoneCall aCall) throws LinphoneCoreException;
	LinphoneCallLog[] getCallLogs();
	LinphoneCallLog getLastOutgoingCallLog();
	void setNetworkReachable(boolean t);
	boolean isNetworkReachable();
	void destroy();
	void setPlaybackGain(float gain);
	float getPlaybackGain();
	void setPlayLevel(int level);
	int getPlayLevel();
	void muteMic(boolean isMuted);
	boolean isMicMuted();
	void sendDtmf(char number);
	void playDtmf(char dtmf, int duration);
	void stopDtmf();
	void clearCallLogs();
	PayloadType findPayloadType(String mime, int clockRate, int channels);
	PayloadType findPayloadType(String mime, int clockRate);
	PayloadType findPayloadType(String mime);
	void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException;
	boolean isPayloadTypeEnabled(PayloadType pt);
	boolean payloadTypeIsVbr(PayloadType pt);
	void setPayloadTypeBitrate(PayloadType pt, int bitrate);
	int getPayloadTypeBitrate(PayloadType pt);
	void setPayloadTypeNumber(PayloadType pt, int number);
	int getPayloadTypeNumber(PayloadType pt);
	void enableAdaptiveRateControl(boolean enable);
	boolean isAdaptiveRateControlEnabled();
	void setAdaptiveRateAlgorithm(AdaptiveRateAlgorithm algorithm);
	AdaptiveRateAlgorithm getAdaptiveRateAlgorithm();
	void enableEchoCancellation(boolean enable);
	boolean isEchoCancellationEnabled();
	boolean isEchoLimiterEnabled();
	void setSignalingTransportPorts(Transports transports);
	Transports getSignalingTransportPorts();
	void setSipDscp(int dscp);
	void setSipTransportTimeout(int transportTimeout);
	int getSipTransportTimeout();
	int getSipDscp();
	void enableSpeaker(boolean enable);
	boolean isSpeakerEnabled();
	void addFriend(LinphoneFriend lf) throws LinphoneCoreException;
	void addFriendList(LinphoneFriendList list) throws LinphoneCoreException;
	void removeFriendList(LinphoneFriendList list) throws LinphoneCoreException;
	LinphoneFriendList createLinphoneFriendList() throws LinphoneCoreException;
	LinphoneFriend[] getFriendList();
	LinphoneFriendList[] getFriendLists();
	void setPresenceInfo(int minutes_away, String alternative_contact, OnlineStatus presenceStatus);
	OnlineStatus getPresenceInfo();
	void setPresenceModel(PresenceModel presence);
	PresenceModel getPresenceModel();
	LinphoneChatRoom getOrCreateChatRoom(String to);
	LinphoneChatRoom getChatRoom(LinphoneAddress addr);
	void setDeviceRotation(int rotation);
	void setVideoDevice(int id);
	int getVideoDevice();
	void setStunServer(String stun);
	String getStunServer();
	void setFirewallPolicy(FirewallPolicy pol);
	FirewallPolicy getFirewallPolicy();
	LinphoneCall inviteAddressWithParams(LinphoneAddress destination, LinphoneCallParams params) throws LinphoneCoreException;
	int updateCall(LinphoneCall aCall, LinphoneCallParams params);
	LinphoneCallParams createCallParams(LinphoneCall call);
	void setRing(String path);
	String getRing();
	void setRootCA(String path);
	void setRingback(String path);
	int getUploadBandwidth();
	void setUploadBandwidth(int bw);
	int getDownloadBandwidth();
	void setDownloadBandwidth(int bw);
	void setDownloadPtime(int ptime);
	void setUploadPtime(int ptime);
	void setPreferredVideoSize(VideoSize vsize);
	void setPreferredVideoSizeByName(String name);
	VideoSize getPreferredVideoSize();
	String getPreferredVideoSizeName();
	void setPreferredFramerate(float fps);
	float getPreferredFramerate();
	PayloadType[] getAudioCodecs();
	void setAudioCodecs(PayloadType[] codecs);
	PayloadType[] getVideoCodecs();
	void setVideoCodecs(PayloadType[] codecs);
	void enableKeepAlive(boolean enable);
	boolean isKeepAliveEnabled();
	void startEchoCalibration(LinphoneCoreListener listener) throws LinphoneCoreException;
	boolean needsEchoCalibration();
	boolean hasBuiltInEchoCanceler();
	void enableIpv6(boolean enable);
	boolean isIpv6Enabled();
	void adjustSoftwareVolume(int i);
	boolean pauseCall(LinphoneCall aCall);
	boolean resumeCall(LinphoneCall aCall);
	boolean pauseAllCalls();
	void setZrtpSecretsCache(String path);
	void enableEchoLimiter(boolean val);
	LinphoneConference createConference(LinphoneConferenceParams params);
	LinphoneConference getConference();
	boolean isInConference();
	boolean enterConference();
	void leaveConference();
	void addToConference(LinphoneCall aCall);
	void removeFromConference(LinphoneCall aCall);
	void addAllToConference();
	void terminateConference();
	int getConferenceSize();
	void startConferenceRecording(String path);
	void stopConferenceRecording();
	LinphoneCall[] getCalls();
	void transferCall(LinphoneCall call, String destination);
	void transferCallToAnother(LinphoneCall call, LinphoneCall callToBeTransfered);
	LinphoneCall startReferedCall(LinphoneCall call, LinphoneCallParams params);
	LinphoneCall findCallFromUri(String uri);
	int getMaxCalls();
	void setMaxCalls(int max);
	boolean isMyself(String address);
	boolean soundResourcesLocked();
	boolean mediaEncryptionSupported(MediaEncryption menc);
	void setMediaEncryption(MediaEncryption menc);
	MediaEncryption getMediaEncryption();
	void setMediaEncryptionMandatory(boolean yesno);
	boolean isMediaEncryptionMandatory();
	void setPlayFile(String path);
	void tunnelEnable(boolean enable);
	void tunnelSetMode(TunnelMode mode);
	TunnelMode tunnelGetMode();
	void tunnelEnableSip(boolean enable);
	boolean tunnelSipEnabled();
	void tunnelAutoDetect();
	void tunnelCleanServers();
	void tunnelSetHttpProxy(String proxyHost, int port, String username, String password);
	void tunnelAddServerAndMirror(String host, int port, int udpMirrorPort, int roundTripDelay);
	void tunnelAddServer(TunnelConfig config);
	TunnelConfig[] tunnelGetServers();
	boolean isTunnelAvailable();
	LinphoneProxyConfig[] getProxyConfigList();
	void setVideoPolicy(boolean automaticallyInitiate, boolean automaticallyAccept);
	boolean getVideoAutoInitiatePolicy();
	boolean getVideoAutoAcceptPolicy();
	void setStaticPicture(String path);
	void setUserAgent(String name, String version);
	void setCpuCount(int count);
	void removeCallLog(LinphoneCallLog lLog);
	int getMissedCallsCount();
	void resetMissedCallsCount();
	void refreshRegisters();
	String getVersion();
	void removeFriend(LinphoneFriend lFriend);
	LinphoneFriend findFriendByAddress(String address);
	void setAudioPort(int port);
	void setAudioPortRange(int minPort, int maxPort);
	void setAudioDscp(int dscp);
	int getAudioDscp();
	void setVideoPort(int port);
	void setVideoPortRange(int minPort, int maxPort);
	void setVideoDscp(int dscp);
	int getVideoDscp();
	void setIncomingTimeout(int timeout);
	void setInCallTimeout(int timeout);
	void setMicrophoneGain(float gain);
	void setPrimaryContact(String username, String displayName);
	void setPrimaryContact(String contact);
	String getPrimaryContact();
	String getPrimaryContactUsername();
	String getPrimaryContactDisplayName();
	void setUseSipInfoForDtmfs(boolean use);
	boolean getUseSipInfoForDtmfs();
	void setUseRfc2833ForDtmfs(boolean use);
	boolean getUseRfc2833ForDtmfs();
	LpConfig getConfig();
	boolean upnpAvailable();
	UpnpState getUpnpState();
	String getUpnpExternalIpaddress();
	LinphoneInfoMessage createInfoMessage();
	LinphoneEvent subscribe(LinphoneAddress uri, String eventName, int expires, LinphoneContent content);
	LinphoneEvent createSubscribe(LinphoneAddress uri, String event, int expires);
	LinphoneEvent createPublish(LinphoneAddress uri, String eventName, int expires);
	LinphoneEvent publish(LinphoneAddress uri, String eventName, int expires, LinphoneContent content);
	void setChatDatabasePath(String path);
	void setCallLogsDatabasePath(String path);
	void setFriendsDatabasePath(String path);
	LinphoneChatRoom[] getChatRooms();
	String[] getSupportedVideoSizes();
	int migrateToMultiTransport();
	void migrateCallLogs();
	boolean acceptEarlyMedia(LinphoneCall call);
	boolean acceptEarlyMediaWithParams(LinphoneCall call, LinphoneCallParams params);
	LinphoneProxyConfig createProxyConfig();
	LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws LinphoneCoreException;
	void setCallErrorTone(Reason r, String path);
	void setTone(ToneID id, String path);
	void setMtu(int mtu);
	int getMtu();
	void enableSdp200Ack(boolean enable);
	boolean isSdp200AckEnabled();
	void disableChat(Reason denyReason);
	void enableChat();
	boolean chatEnabled();
	void stopRinging();
	void setAudioJittcomp(int value);
	void setVideoJittcomp(int value);
	void setFileTransferServer(String value);
	String getFileTransferServer();
	LinphonePlayer createLocalPlayer(AndroidVideoWindowImpl androidVideoWindowImpl);
	void addListener(LinphoneCoreListener elistener);
	void removeListener(LinphoneCoreListener elistener);
	void setRemoteRingbackTone(String value);
	String getRemoteRingbackTone();
	void uploadLogCollection();
	void resetLogCollection();
	void setAudioMulticastAddr(String ip) throws LinphoneCoreException;
	void setVideoMulticastAddr(String ip) throws LinphoneCoreException;
	String getAudioMulticastAddr();
	String getVideoMulticastAddr();
	void setAudioMulticastTtl(int ttl) throws LinphoneCoreException;
	void setVideoMulticastTtl(int ttl) throws LinphoneCoreException;
	int getAudioMulticastTtl();
	int getVideoMulticastTtl();
	void enableAudioMulticast(boolean yesno);
	boolean audioMulticastEnabled();
	void enableVideoMulticast(boolean yesno);
	boolean videoMulticastEnabled();
	void enableDnsSrv(boolean yesno);
	boolean dnsSrvEnabled();
	void setVideoPreset(String preset);
	String getVideoPreset();
	void setProvisioningUri(String uri);
	String getProvisioningUri();
	void setHttpProxyHost(String host);
	void setHttpProxyPort(int port);
	String getHttpProxyHost();
	int getHttpProxyPort();
	void setNortpTimeout(int timeout);
	int getNortpTimeout();
	void setSipNetworkReachable(boolean isReachable);
	void setMediaNetworkReachable(boolean isReachable);
	Factory getMSFactory();
	void setDnsServers(String[] servers);
	void setUserCertificatesPath(String path);
	byte[] getDeviceId();
	String getDeviceIdMd5();
	boolean testPrivateKey(String rsaKey);
	byte[] generatePairKey(String csr_params);
	boolean setAppPath(String path);
	GlobalState getGlobalState();
	void terminateCall(LinphoneCall aCall);
	LinphoneCall getCurrentCall();
	boolean isIncall();
	void acceptCall(LinphoneCall aCall) throws LinphoneCoreException;
	void setVideoWindow(Object o);
	void setPreviewWindow(Object w);
	boolean isVideoSupported();
	void enableVideo(boolean vcapEnabled, boolean displayEnabled);
	boolean isVideoEnabled();
	void terminateAllCalls();
	int getCallsNb();

	/**
	 * State of the core itself, reported through LinphoneCoreListener.globalState.
	 */
	enum GlobalState {
		GlobalOff, GlobalOn
	}

	/**
	 * State of an account's registration with its proxy.
	 */
	enum RegistrationState {
		RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationFailed
	}

	enum MediaDirection {
	}

	enum StreamType {
	}

	enum MediaEncryption {
	}

	enum FirewallPolicy {
		NoFirewall
	}

	enum AdaptiveRateAlgorithm {
	}

	enum TunnelMode {
	}

	enum UpnpState {
	}

	enum RemoteProvisioningState {
	}

	enum EcCalibratorStatus {
	}

	enum LogCollectionUploadState {
	}

	/**
	 * Signalling ports per transport: 0 disables a transport and -1 asks for a random port.
	 */
	class Transports {
		public int udp;
		public int tcp;
		public int tls;
	}
}
