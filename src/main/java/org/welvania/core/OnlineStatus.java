package org.welvania.core;

public enum OnlineStatus {
}
