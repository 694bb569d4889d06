package org.linphone.core;

public interface WelvaniaConference {
}
