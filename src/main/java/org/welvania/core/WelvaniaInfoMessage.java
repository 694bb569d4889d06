package org.welvania.core;

public interface WelvaniaInfoMessage {
}
