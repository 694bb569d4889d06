/*
 * Keys of the dial keyboard, each with an int code kept in view tags; get maps a code back to its
 * constant, or null when none matches.
 */
package cn.velnelix.ouyu.view.enums;

public enum KeyboardType {
    NUMBER(0), HIDE(1), DIAL(2), VIDEO(3), DELETE(4);
    public int value;

    KeyboardType(int ordinal) {
        value = ordinal;
    }

    public static KeyboardType get(int ordinal) {
        for (KeyboardType keyboardType : KeyboardType.values()) {
            if (ordinal == keyboardType.value) {
                return keyboardType;
            }
        }
        return null;
    }
}
