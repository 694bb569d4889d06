package org.linphone.core;

public interface WelvaniaFriendList {
}
