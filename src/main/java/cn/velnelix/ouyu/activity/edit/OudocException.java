/*
 * Error type for document handling, carrying only a message.
 */
package cn.velnelix.ouyu.activity.edit;

import cn.velnelix.ouyu.exception.OuYuException;

/**
 * 文档异常
 */
public class OudocException extends OuYuException {
    public OudocException(String errorMessage) {
        super(errorMessage);
    }
}
