package org.linphone.core;

public interface LinphoneFriendList {
}
