package com.tc.pbox.moudel.location.bean;

/**
 * Location alarm notifications.
 */
public class NotifyBean {

    public static class ItemsBean {
        private String message_info;
        /**
         * 0 unread, 1 read.
         */
        private int message_status;
        /**
         * "yyyy-MM-dd HH:mm:ss"
         */
        private String ctime;

        public String getMessage_info() {
            return message_info;
        }

        public void setMessage_info(String message_info) {
            this.message_info = message_info;
        }

        public int getMessage_status() {
            return message_status;
        }

        public void setMessage_status(int message_status) {
            this.message_status = message_status;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
