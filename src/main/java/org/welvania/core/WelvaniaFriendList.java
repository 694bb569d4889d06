package org.welvania.core;

public interface WelvaniaFriendList {
}
