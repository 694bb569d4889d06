package org.linphone.core;

public interface LinphoneFriend {
}
