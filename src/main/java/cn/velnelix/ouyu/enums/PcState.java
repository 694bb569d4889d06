/*
 * PC connection states, each exposing its int code in the public _state field.
 */
package cn.velnelix.ouyu.enums;

public enum PcState {
    OFFLINE(0x00),
    ONLINE(0x01),
    CHECK(0x02),
    OFFLINE_ERROR(0x03);

    public final int _state;

    PcState(int state) {
        _state = state;
    }
}
