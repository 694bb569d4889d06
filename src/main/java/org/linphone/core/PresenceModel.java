package org.linphone.core;

public interface PresenceModel {
}
