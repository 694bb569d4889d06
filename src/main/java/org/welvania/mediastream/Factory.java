package org.welvania.mediastream;

/**
 * The media streaming factory a core works with.
 */
public class Factory {
}
