/*
 * Wraps the optional_numbers list, filled by parsing, and exposes it through get.
 */
package cn.velnelix.ouyu.entity;

import java.util.List;

public class VirtualNumber {
    private List<String> optional_numbers;

    /**
     * Returns the field itself, not a copy, and null if the list was never set.
     */
    public List<String> get() {
        return optional_numbers;
    }
}
