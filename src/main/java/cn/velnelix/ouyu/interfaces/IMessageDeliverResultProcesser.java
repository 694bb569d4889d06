/*
 * Receives an integer message-delivery result for processing.
 */
package cn.velnelix.ouyu.interfaces;

public interface IMessageDeliverResultProcesser {
    /*
     * process messages
     */
    void messageDiliverProcess(int result);
}
