/*
 * Holds int constants for an audio player and message codes. The MESSAGE_ values 1, 3, 5 and 6 are
 * distinct, while the audio player's change code also equals 1.
 */
package cn.velnelix.ouyu.config;

public class ConstCodeHandler {
    public static final int module_activity_audio_player_original_point = 0;
    public static final int module_activity_audio_player_task_period = 100;
    public static final int module_activity_audio_player_msg_what_change_play_or_pause_image = 1;

    public static final int MESSAGE_SHOW_PROGRESS = 1;
    public static final int MESSAGE_SEEK_NEW_POSITION = 3;
    public static final int MESSAGE_RESTART_PLAY = 5;
    public static final int MESSAGE_DELAY_HIDE_PLAY_PAUSE_IMAGE = 6;
}
