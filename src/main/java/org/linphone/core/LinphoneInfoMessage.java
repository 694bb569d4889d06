package org.linphone.core;

public interface LinphoneInfoMessage {
}
