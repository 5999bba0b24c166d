package info.garbetia.screenstream.mjpeg;

public final class R {
    
    private R() {}

    public static final class string {

        public static final int html_address_blocked = 2131886268;
        public static final int html_enter_pin = 2131886269;
        public static final int html_stream_require_pin = 2131886270;
        public static final int html_submit_text = 2131886271;
        public static final int html_wrong_pin = 2131886272;
        public static final int image_generator_address_blocked = 2131886274;
        public static final int image_generator_go_to_new_address = 2131886275;
        public static final int image_generator_press_start = 2131886276;
        public static final int image_generator_reload_this_page = 2131886277;

        private string() {
            
        } 
    }
}
