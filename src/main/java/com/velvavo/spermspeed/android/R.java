package com.velvavo.spermspeed.android;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f040000;
        public static final int ga_reportUncaughtExceptions=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int sperm3=0x7f020001;
    }
    public static final class id {
        public static final int adView=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int ga_trackingId=0x7f050001;
    }
    public static final class style {
        public static final int GdxTheme=0x7f060000;
    }
}
