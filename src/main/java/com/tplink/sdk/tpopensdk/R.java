package com.tplink.sdk.tpopensdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f11004a;
        public static final int player_time_formatter = 0x7f110335;

        private string() {
        }
    }
}
