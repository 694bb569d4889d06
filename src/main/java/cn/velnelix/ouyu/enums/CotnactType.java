/*
 * Contact kinds, user and group, each carrying int code 0 or 1.
 */
package cn.velnelix.ouyu.enums;

public enum CotnactType {
    user(0), group(1);
    int val;

    CotnactType(int i) {
        val = i;
    }

    public int intValue() {
        return val;
    }
}
