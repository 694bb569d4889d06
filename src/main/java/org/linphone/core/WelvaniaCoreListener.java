package org.linphone.core;

import java.nio.ByteBuffer;

/**
 * Receives every event of a WelvaniaCore. The core calls it from inside iterate().
 */
public interface WelvaniaCoreListener {
	void authInfoRequested(WelvaniaCore core, String realm, String username, String domain);
	void callEncryptionChanged(WelvaniaCore core, WelvaniaCall call, boolean mediaEncryptionEnabled, String authenticationToken);
	void callState(WelvaniaCore core, WelvaniaCall call, WelvaniaCall.State state, String message);
	void callStatsUpdated(WelvaniaCore core, WelvaniaCall call, WelvaniaCallStats stats);
	void configuringStatus(WelvaniaCore core, WelvaniaCore.RemoteProvisioningState state, String message);
	void displayMessage(WelvaniaCore core, String message);
	void displayStatus(WelvaniaCore core, String message);
	void displayWarning(WelvaniaCore core, String message);
	void dtmfReceived(WelvaniaCore core, WelvaniaCall call, int dtmf);
	void ecCalibrationStatus(WelvaniaCore core, WelvaniaCore.EcCalibratorStatus status, int delayMs, Object data);
	void fileTransferProgressIndication(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, int progress);
	void fileTransferRecv(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, byte[] buffer, int size);
	int fileTransferSend(WelvaniaCore core, WelvaniaChatMessage message, WelvaniaContent content, ByteBuffer buffer, int size);
	void friendListCreated(WelvaniaCore core, WelvaniaFriendList list);
	void friendListRemoved(WelvaniaCore core, WelvaniaFriendList list);
	void globalState(WelvaniaCore core, WelvaniaCore.GlobalState state, String message);
	void infoReceived(WelvaniaCore core, WelvaniaCall call, WelvaniaInfoMessage msg);
	void isComposingReceived(WelvaniaCore core, WelvaniaChatRoom room);
	void messageReceived(WelvaniaCore core, WelvaniaChatRoom room, WelvaniaChatMessage message);
	void newSubscriptionRequest(WelvaniaCore core, WelvaniaFriend friend, String url);
	void notifyPresenceReceived(WelvaniaCore core, WelvaniaFriend friend);
	void notifyReceived(WelvaniaCore core, WelvaniaCall call, WelvaniaAddress from, byte[] event);
	void notifyReceived(WelvaniaCore core, WelvaniaEvent ev, String eventName, WelvaniaContent content);
	void publishStateChanged(WelvaniaCore core, WelvaniaEvent ev, PublishState state);
	void registrationState(WelvaniaCore core, WelvaniaProxyConfig proxyConfig, WelvaniaCore.RegistrationState state, String message);
	void show(WelvaniaCore core);
	void subscriptionStateChanged(WelvaniaCore core, WelvaniaEvent ev, SubscriptionState state);
	void transferState(WelvaniaCore core, WelvaniaCall transfered, WelvaniaCall.State state);
	void uploadProgressIndication(WelvaniaCore core, int offset, int total);
	void uploadStateChanged(WelvaniaCore core, WelvaniaCore.LogCollectionUploadState state, String info);
}
