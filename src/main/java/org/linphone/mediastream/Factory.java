package org.linphone.mediastream;

/**
 * The media streaming factory a core works with.
 */
public class Factory {
}
