package org.welvania.core;

public class VideoSize {
}
