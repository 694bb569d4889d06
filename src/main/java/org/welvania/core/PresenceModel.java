package org.welvania.core;

public interface PresenceModel {
}
