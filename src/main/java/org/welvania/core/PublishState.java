package org.welvania.core;

public enum PublishState {
}
