package org.linphone.core;

public interface LinphoneConferenceParams {
}
