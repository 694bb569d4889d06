/*
 * Item handed to a Person through give and driven by Android Message objects through use.
 */
package org.linphone.core.connection.delegate;

import android.os.Message;

public interface Tool {
    void give(Person person);

    void use(Message msg);
}
