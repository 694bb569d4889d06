package org.welvania.core;

public interface WelvaniaCallStats {
}
