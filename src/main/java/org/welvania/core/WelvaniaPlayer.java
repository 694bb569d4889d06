package org.welvania.core;

public interface WelvaniaPlayer {
}
