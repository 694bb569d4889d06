package org.welvania.core;

public interface WelvaniaFriend {
}
