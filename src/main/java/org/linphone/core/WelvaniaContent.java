package org.linphone.core;

public interface WelvaniaContent {
}
