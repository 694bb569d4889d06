package org.linphone.core;

public interface WelvaniaPlayer {
}
