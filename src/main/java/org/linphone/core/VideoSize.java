package org.linphone.core;

public class VideoSize {
}
