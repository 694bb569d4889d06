package org.linphone.core;

public enum PublishState {
}
