package org.linphone.core;

public interface WelvaniaCallStats {
}
