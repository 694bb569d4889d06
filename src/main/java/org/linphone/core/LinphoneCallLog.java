package org.linphone.core;

public interface LinphoneCallLog {
}
