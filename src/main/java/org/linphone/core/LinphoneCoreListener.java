package org.linphone.core;

import java.nio.ByteBuffer;

/**
 * Receives every event of a LinphoneCore. The core calls it from inside iterate().
 */
public interface LinphoneCoreListener {
	void authInfoRequested(LinphoneCore core, String realm, String username, String domain);
	void callEncryptionChanged(LinphoneCore core, LinphoneCall call, boolean mediaEncryptionEnabled, String authenticationToken);
	void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String message);
	void callStatsUpdated(LinphoneCore core, LinphoneCall call, LinphoneCallStats stats);
	void configuringStatus(LinphoneCore core, LinphoneCore.RemoteProvisioningState state, String message);
	void displayMessage(LinphoneCore core, String message);
	void displayStatus(LinphoneCore core, String message);
	void displayWarning(LinphoneCore core, String message);
	void dtmfReceived(LinphoneCore core, LinphoneCall call, int dtmf);
	void ecCalibrationStatus(LinphoneCore core, LinphoneCore.EcCalibratorStatus status, int delayMs, Object data);
	void fileTransferProgressIndication(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, int progress);
	void fileTransferRecv(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size);
	int fileTransferSend(LinphoneCore core, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size);
	void friendListCreated(LinphoneCore core, LinphoneFriendList list);
	void friendListRemoved(LinphoneCore core, LinphoneFriendList list);
	void globalState(LinphoneCore core, LinphoneCore.GlobalState state, String message);
	void infoReceived(LinphoneCore core, LinphoneCall call, LinphoneInfoMessage msg);
	void isComposingReceived(LinphoneCore core, LinphoneChatRoom room);
	void messageReceived(LinphoneCore core, LinphoneChatRoom room, LinphoneChatMessage message);
	void newSubscriptionRequest(LinphoneCore core, LinphoneFriend friend, String url);
	void notifyPresenceReceived(LinphoneCore core, LinphoneFriend friend);
	void notifyReceived(LinphoneCore core, LinphoneCall call, LinphoneAddress from, byte[] event);
	void notifyReceived(LinphoneCore core, LinphoneEvent ev, String eventName, LinphoneContent content);
	void publishStateChanged(LinphoneCore core, LinphoneEvent ev, PublishState state);
	void registrationState(LinphoneCore core, LinphoneProxyConfig proxyConfig, LinphoneCore.RegistrationState state, String message);
	void show(LinphoneCore core);
	void subscriptionStateChanged(LinphoneCore core, LinphoneEvent ev, SubscriptionState state);
	void transferState(LinphoneCore core, LinphoneCall transfered, LinphoneCall.State state);
	void uploadProgressIndication(LinphoneCore core, int offset, int total);
	void uploadStateChanged(LinphoneCore core, LinphoneCore.LogCollectionUploadState state, String info);
}
