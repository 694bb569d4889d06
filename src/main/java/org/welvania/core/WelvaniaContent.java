package org.welvania.core;

public interface WelvaniaContent {
}
