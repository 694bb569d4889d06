/*
 * Groups message enums; each RecordType and MessageState constant carries an int code read back
 * through value().
 */
package cn.velnelix.ouyu.enums;

public class MessageEnums {

    public enum MessageType {

    }

    public enum RecordType {
        /**
         * Codes skip 1: Message is 0, CallLog is 2.
         */
        Message(0),
        CallLog(2);

        int i = 0;
        RecordType(int ii) {
            i = ii;
        }
        public int value() {
            return this.i;
        }
    }

    public enum MessageState {
        SENDING(0),SUCCESS(1), FAIL(2), DELETE(3);
        private int value;
        MessageState(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
    }

}
