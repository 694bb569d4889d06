package org.linphone.core;

public interface WelvaniaInfoMessage {
}
