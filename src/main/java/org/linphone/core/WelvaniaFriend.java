package org.linphone.core;

public interface WelvaniaFriend {
}
