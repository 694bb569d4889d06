/*
 * Groups default constants: OPUS audio and VP8 video codec names, a 320x240 size at 15 fps, and
 * four enable flags, all true except the last.
 */
package com.example.webrtclibrary.code;

public interface Consde
{
    interface defaultParameter {
       String WEBRET_DEFAULT_AUDIO_CODE = "OPUS";
       String WEBRET_DEFAULT_VIDEO_CODE = "VP8";

       int    WEBRET_DEFAULT_VIDEO_HEIGHT = 240;
       int    WEBRET_DEFAULT_VIDEO_WIDTH = 320;
       int    WEBRET_DEFAULT_FPS = 15;

       Boolean WEBRET_SHOW__ENABLE = true;
       Boolean WEBRET_DEFAULT_VIDEO_ENABLE = true;
       Boolean  WEBRET_DEFAULT_AUDIO_ENABLE = true;
       Boolean  WEBRET_DEFAULT_ASECDUMP_ENABLE = false;


    }

}
