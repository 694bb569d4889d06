package org.welvania.core;

public interface WelvaniaEvent {
}
