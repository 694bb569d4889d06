package org.linphone.core;

public interface LinphoneConference {
}
