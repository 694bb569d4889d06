package org.linphone.core;

public enum SubscriptionState {
}
