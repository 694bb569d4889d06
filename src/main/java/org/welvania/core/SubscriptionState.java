package org.welvania.core;

public enum SubscriptionState {
}
