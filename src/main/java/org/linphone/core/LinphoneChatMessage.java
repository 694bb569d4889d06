package org.linphone.core;

/**
 * One text message, sent or received.
 */
public interface LinphoneChatMessage {
	String getText();

	LinphoneAddress getFrom();

	LinphoneAddress getTo();

	String getRemoteUserAgent();

	void setAppData(String data);

	/**
	 * Why delivery failed, or null.
	 */
	ErrorInfo getErrorInfo();

	enum State {
		Delivered(2), NotDelivered(3), FileTransferError(4), FileTransferDone(5);

		private final int mValue;

		State(int value) {
			mValue = value;
		}

		public int value() {
			return mValue;
		}
	}

	interface StateListener {
		void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
	}
}
