package org.welvania.core;

public interface WelvaniaConferenceParams {
}
