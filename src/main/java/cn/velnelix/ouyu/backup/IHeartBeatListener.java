/*
 * Callback that HeartBeatHandler invokes when no heartbeat has arrived within its timeout.
 */
package cn.velnelix.ouyu.backup;

public interface IHeartBeatListener {
    void onHeatBeatDisconnected();
}
