package com.eldaza.promo;

public final class R {
    public static final class drawable {
        public static final int all_code=0x7f020000;
        public static final int bird_net_jumper=0x7f020024;
        public static final int bubble_shoot=0x7f020026;
        public static final int candy_blast=0x7f020048;
        public static final int candy_memory_matchup=0x7f020049;
        public static final int car_road_racing=0x7f02006a;
        public static final int code_find_magic=0x7f020091;
        public static final int connect_fruit=0x7f0200aa;
        public static final int finance_manager=0x7f0200ac;
        public static final int flag_quiz=0x7f0200ce;
        public static final int football_net_pass=0x7f0200d0;
        public static final int four_pic=0x7f0200d2;
        public static final int free_my_block=0x7f0200d3;
        public static final int hum_crore=0x7f0200f8;
        public static final int ic_launcher=0x7f0200f9;
        public static final int jewel_connect=0x7f0200fe;
        public static final int logo_quiz_puzzle=0x7f020100;
        public static final int memory_matchup=0x7f020103;
        public static final int road_bike_racing=0x7f020116;
        public static final int smiley_connect=0x7f020142;
        public static final int space_memory=0x7f020145;
        public static final int three_one=0x7f020148;
        public static final int unblock_old=0x7f02014d;
        public static final int unlock_car=0x7f02014e;
        public static final int word_find_puzzle=0x7f02014f;
        public static final int word_search=0x7f020150;
        public static final int word_search_free=0x7f020151;
        public static final int word_search_french=0x7f020152;
        public static final int word_search_german_puzzle=0x7f020153;
        public static final int world_news=0x7f020154;
        public static final int wrong_color=0x7f020155;
    }
    public static final class string {
        /**  Default app name 
 */
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        /**  Application theme. 
 */
        public static final int AppTheme=0x7f060001;
    }
}
