package org.welvania.core;

public enum ToneID {
}
