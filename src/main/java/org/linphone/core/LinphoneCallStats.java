package org.linphone.core;

public interface LinphoneCallStats {
}
