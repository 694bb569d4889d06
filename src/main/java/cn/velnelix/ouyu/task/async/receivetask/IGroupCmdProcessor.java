/*
 * Declares one no-argument process() operation for implementing classes.
 */
package cn.velnelix.ouyu.task.async.receivetask;

public interface IGroupCmdProcessor {
    void process();
}
