package org.welvania.core;

public interface WelvaniaConference {
}
