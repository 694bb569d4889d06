package org.welvania.core;

public interface TunnelConfig {
}
