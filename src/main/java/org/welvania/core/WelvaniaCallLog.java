package org.welvania.core;

public interface WelvaniaCallLog {
}
