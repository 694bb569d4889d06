package org.linphone.core;

public interface WelvaniaEvent {
}
