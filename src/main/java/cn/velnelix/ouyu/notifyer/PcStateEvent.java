/*
 * Event named "pc_state_event" that carries the given PcState value as payload.
 */
package cn.velnelix.ouyu.notifyer;

import cn.velnelix.ouyu.enums.PcState;

/**
 * @功能: PC在线离线事件
 */
public class PcStateEvent extends AbstractEvent<PcState> {
    public PcStateEvent(PcState state) {
        super("pc_state_event",state);
    }
}
