package org.linphone.core;

public interface WelvaniaCallLog {
}
