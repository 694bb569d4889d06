package com.xuhao.didi.communication;

public final class R {
    private R() {
    }
}
