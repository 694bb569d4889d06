package org.linphone.core;

public enum OnlineStatus {
}
