package org.linphone.core;

public interface LinphoneEvent {
}
