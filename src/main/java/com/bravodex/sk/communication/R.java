package com.bravodex.sk.communication;

public final class R {
    private R() {
    }
}
