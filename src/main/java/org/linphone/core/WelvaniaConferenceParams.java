package org.linphone.core;

public interface WelvaniaConferenceParams {
}
