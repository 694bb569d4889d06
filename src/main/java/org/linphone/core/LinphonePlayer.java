package org.linphone.core;

public interface LinphonePlayer {
}
