package com.talvomex.xymj;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f040002;
        public static final int colorPrimary=0x7f040000;
        public static final int colorPrimaryDark=0x7f040001;
        public static final int black=0x7f040003;
        public static final int color_e1e1e1=0x7f040004;
        public static final int colormain_565656=0x7f040005;
        public static final int colormain_565864=0x7f040006;
        public static final int divider_color=0x7f040007;
        public static final int orderline_e1e1e1=0x7f040008;
        public static final int titlecolor=0x7f040009;
        public static final int white=0x7f04000a;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int dd_dp1=0x7f050002;
        public static final int dd_dp10=0x7f050003;
        public static final int dd_dp11=0x7f050004;
        public static final int dd_dp12=0x7f050005;
        public static final int dd_dp13=0x7f050006;
        public static final int dd_dp14=0x7f050007;
        public static final int dd_dp15=0x7f050008;
        public static final int dd_dp16=0x7f050009;
        public static final int dd_dp17=0x7f05000a;
        public static final int dd_dp18=0x7f05000b;
        public static final int dd_dp19=0x7f05000c;
        public static final int dd_dp2=0x7f05000d;
        public static final int dd_dp20=0x7f05000e;
        public static final int dd_dp25=0x7f05000f;
        public static final int dd_dp3=0x7f050010;
        public static final int dd_dp30=0x7f050011;
        public static final int dd_dp35=0x7f050012;
        public static final int dd_dp36=0x7f050013;
        public static final int dd_dp4=0x7f050014;
        public static final int dd_dp40=0x7f050015;
        public static final int dd_dp45=0x7f050016;
        public static final int dd_dp49=0x7f050017;
        public static final int dd_dp5=0x7f050018;
        public static final int dd_dp50=0x7f050019;
        public static final int dd_dp6=0x7f05001a;
        public static final int dd_dp68=0x7f05001b;
        public static final int dd_dp7=0x7f05001c;
        public static final int dd_dp8=0x7f05001d;
        public static final int dd_dp85=0x7f05001e;
        public static final int dd_dp9=0x7f05001f;
        public static final int sp10=0x7f050020;
        public static final int sp11=0x7f050021;
        public static final int sp12=0x7f050022;
        public static final int sp13=0x7f050023;
        public static final int sp14=0x7f050024;
        public static final int sp15=0x7f050025;
        public static final int sp16=0x7f050026;
        public static final int sp17=0x7f050027;
        public static final int sp18=0x7f050028;
        public static final int sp19=0x7f050029;
        public static final int sp20=0x7f05002a;
        public static final int sp9=0x7f05002b;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int icon_logo=0x7f020002;
        public static final int icon_top_back=0x7f020003;
        public static final int main_shape_bg=0x7f020004;
        public static final int launch=0x7f020005;
    }
    public static final class id {
        public static final int container=0x7f080000;
        public static final int txt1=0x7f080001;
        public static final int line1=0x7f080002;
        public static final int txt2=0x7f080003;
        public static final int launch_layout=0x7f080004;
        public static final int launch_id=0x7f080005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_isinstall_cn=0x7f030001;
        public static final int splashscreen=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int auth_ins=0x7f060001;
        public static final int auth_ins_info=0x7f060002;
        public static final int cancel=0x7f060003;
        public static final int confirm=0x7f060004;
        public static final int download_prompt=0x7f060005;
        public static final int go_download=0x7f060006;
    }
    public static final class style {
        public static final int OnePxDivider=0x7f070000;
        public static final int OnePxDivider_Vertical=0x7f070001;
        public static final int conversationsa_dialog=0x7f070002;
    }
}
