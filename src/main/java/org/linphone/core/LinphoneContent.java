package org.linphone.core;

public interface LinphoneContent {
}
