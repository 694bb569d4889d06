package org.linphone.core;

public interface TunnelConfig {
}
