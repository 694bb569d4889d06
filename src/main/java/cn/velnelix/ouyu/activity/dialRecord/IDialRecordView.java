/*
 * Extends the dial view contract with one callback for the delete outcome.
 */
package cn.velnelix.ouyu.activity.dialRecord;

import cn.velnelix.ouyu.activity.main.dial.IDialView;

/**
 * @ClassName IDialRecordView
 **/
public interface IDialRecordView extends IDialView {
    /**
     * Receives true after a successful delete, or false when deletion fails or errors.
     */
    void delectResult(boolean result);
}
