/*
 * Receiving side of a Tool exchange, which takes a list of tools in apply.
 */
package org.linphone.core.connection.delegate;

import java.util.List;

public interface Person {
    void apply(List<Tool> toolList);
}
