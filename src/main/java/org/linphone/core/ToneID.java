package org.linphone.core;

public enum ToneID {
}
