/*
 * Message-type holder; -1 stays when the field is absent and maps to nothing.
 */
package cn.velnelix.ouyu.task.util;

import cn.velnelix.ouyu.proguard.KeepClassAll;

@KeepClassAll
public class MessageAnalysis {

    public int  msg_type = -1;
}
