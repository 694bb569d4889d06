package org.linphone.core;

import org.linphone.mediastream.Factory;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * The SIP core: accounts and their registration, chat rooms, calls and media settings. An instance
 * comes from WelvaniaCoreFactory.createWelvaniaCore; every event reaches the WelvaniaCoreListener
 * from inside iterate(), which the owner must call regularly.
 */
public interface WelvaniaCore {
	void setContext(Object c);
	void clearProxyConfigs();
	void addProxyConfig(WelvaniaProxyConfig proxyCfg) throws WelvaniaCoreException;
	void removeProxyConfig(WelvaniaProxyConfig proxyCfg);
	void setDefaultProxyConfig(WelvaniaProxyConfig proxyCfg);
	WelvaniaProxyConfig getDefaultProxyConfig();
	WelvaniaAuthInfo[] getAuthInfosList();
	WelvaniaAuthInfo findAuthInfo(String realm, String username, String domain);
	void removeAuthInfo(WelvaniaAuthInfo authInfo);
	void clearAuthInfos();
	void addAuthInfo(WelvaniaAuthInfo authInfo);
	WelvaniaAddress interpretUrl(String destination) throws WelvaniaCoreException;
	WelvaniaCall invite(String uri) throws WelvaniaCoreException;
	WelvaniaCall invite(WelvaniaAddress uri) throws WelvaniaCoreException;
	void declineCall(WelvaniaCall aCall, Reason aReason);
	WelvaniaAddress getRemoteAddress();
	boolean isInComingInvitePending();
	void iterate();
	void acceptCallWithParams(WelvaniaCall aCall, WelvaniaCallParams params) throws WelvaniaCoreException;
	void acceptCallUpdate(WelvaniaCall aCall, WelvaniaCallParams params) throws WelvaniaCoreException;
	void deferCallUpdate(WelvaniaCall aCall) throws WelvaniaCoreException;
	WelvaniaCallLog[] getCallLogs();
	WelvaniaCallLog getLastOutgoingCallLog();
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
	void enablePayloadType(PayloadType pt, boolean enable) throws WelvaniaCoreException;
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
	void addFriend(WelvaniaFriend lf) throws WelvaniaCoreException;
	void addFriendList(WelvaniaFriendList list) throws WelvaniaCoreException;
	void removeFriendList(WelvaniaFriendList list) throws WelvaniaCoreException;
	WelvaniaFriendList createWelvaniaFriendList() throws WelvaniaCoreException;
	WelvaniaFriend[] getFriendList();
	WelvaniaFriendList[] getFriendLists();
	void setPresenceInfo(int minutes_away, String alternative_contact, OnlineStatus presenceStatus);
	OnlineStatus getPresenceInfo();
	void setPresenceModel(PresenceModel presence);
	PresenceModel getPresenceModel();
	WelvaniaChatRoom getOrCreateChatRoom(String to);
	WelvaniaChatRoom getChatRoom(WelvaniaAddress addr);
	void setDeviceRotation(int rotation);
	void setVideoDevice(int id);
	int getVideoDevice();
	void setStunServer(String stun);
	String getStunServer();
	void setFirewallPolicy(FirewallPolicy pol);
	FirewallPolicy getFirewallPolicy();
	WelvaniaCall inviteAddressWithParams(WelvaniaAddress destination, WelvaniaCallParams params) throws WelvaniaCoreException;
	int updateCall(WelvaniaCall aCall, WelvaniaCallParams params);
	WelvaniaCallParams createCallParams(WelvaniaCall call);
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
	void startEchoCalibration(WelvaniaCoreListener listener) throws WelvaniaCoreException;
	boolean needsEchoCalibration();
	boolean hasBuiltInEchoCanceler();
	void enableIpv6(boolean enable);
	boolean isIpv6Enabled();
	void adjustSoftwareVolume(int i);
	boolean pauseCall(WelvaniaCall aCall);
	boolean resumeCall(WelvaniaCall aCall);
	boolean pauseAllCalls();
	void setZrtpSecretsCache(String path);
	void enableEchoLimiter(boolean val);
	WelvaniaConference createConference(WelvaniaConferenceParams params);
	WelvaniaConference getConference();
	boolean isInConference();
	boolean enterConference();
	void leaveConference();
	void addToConference(WelvaniaCall aCall);
	void removeFromConference(WelvaniaCall aCall);
	void addAllToConference();
	void terminateConference();
	int getConferenceSize();
	void startConferenceRecording(String path);
	void stopConferenceRecording();
	WelvaniaCall[] getCalls();
	void transferCall(WelvaniaCall call, String destination);
	void transferCallToAnother(WelvaniaCall call, WelvaniaCall callToBeTransfered);
	WelvaniaCall startReferedCall(WelvaniaCall call, WelvaniaCallParams params);
	WelvaniaCall findCallFromUri(String uri);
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
	WelvaniaProxyConfig[] getProxyConfigList();
	void setVideoPolicy(boolean automaticallyInitiate, boolean automaticallyAccept);
	boolean getVideoAutoInitiatePolicy();
	boolean getVideoAutoAcceptPolicy();
	void setStaticPicture(String path);
	void setUserAgent(String name, String version);
	void setCpuCount(int count);
	void removeCallLog(WelvaniaCallLog lLog);
	int getMissedCallsCount();
	void resetMissedCallsCount();
	void refreshRegisters();
	String getVersion();
	void removeFriend(WelvaniaFriend lFriend);
	WelvaniaFriend findFriendByAddress(String address);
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
	WelvaniaInfoMessage createInfoMessage();
	WelvaniaEvent subscribe(WelvaniaAddress uri, String eventName, int expires, WelvaniaContent content);
	WelvaniaEvent createSubscribe(WelvaniaAddress uri, String event, int expires);
	WelvaniaEvent createPublish(WelvaniaAddress uri, String eventName, int expires);
	WelvaniaEvent publish(WelvaniaAddress uri, String eventName, int expires, WelvaniaContent content);
	void setChatDatabasePath(String path);
	void setCallLogsDatabasePath(String path);
	void setFriendsDatabasePath(String path);
	WelvaniaChatRoom[] getChatRooms();
	String[] getSupportedVideoSizes();
	int migrateToMultiTransport();
	void migrateCallLogs();
	boolean acceptEarlyMedia(WelvaniaCall call);
	boolean acceptEarlyMediaWithParams(WelvaniaCall call, WelvaniaCallParams params);
	WelvaniaProxyConfig createProxyConfig();
	WelvaniaProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister) throws WelvaniaCoreException;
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
	WelvaniaPlayer createLocalPlayer(AndroidVideoWindowImpl androidVideoWindowImpl);
	void addListener(WelvaniaCoreListener elistener);
	void removeListener(WelvaniaCoreListener elistener);
	void setRemoteRingbackTone(String value);
	String getRemoteRingbackTone();
	void uploadLogCollection();
	void resetLogCollection();
	void setAudioMulticastAddr(String ip) throws WelvaniaCoreException;
	void setVideoMulticastAddr(String ip) throws WelvaniaCoreException;
	String getAudioMulticastAddr();
	String getVideoMulticastAddr();
	void setAudioMulticastTtl(int ttl) throws WelvaniaCoreException;
	void setVideoMulticastTtl(int ttl) throws WelvaniaCoreException;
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
	void terminateCall(WelvaniaCall aCall);
	WelvaniaCall getCurrentCall();
	boolean isIncall();
	void acceptCall(WelvaniaCall aCall) throws WelvaniaCoreException;
	void setVideoWindow(Object o);
	void setPreviewWindow(Object w);
	boolean isVideoSupported();
	void enableVideo(boolean vcapEnabled, boolean displayEnabled);
	boolean isVideoEnabled();
	void terminateAllCalls();
	int getCallsNb();

	/**
	 * State of the core itself, reported through WelvaniaCoreListener.globalState.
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
