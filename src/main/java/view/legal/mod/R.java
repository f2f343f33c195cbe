package view.legal.mod;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int border = 2130837504;
        public static final int border1 = 2130837505;
        public static final int five = 2130837506;
        public static final int four = 2130837507;
        public static final int header = 2130837508;
        public static final int ic_launcher = 2130837509;
        public static final int nine_yes = 2130837510;
        public static final int one = 2130837511;
        public static final int six = 2130837512;
        public static final int ten_yes = 2130837513;
        public static final int three = 2130837514;
        public static final int tt = 2130837515;

        private drawable() {}
    }

    public static final class id {
        public static final int answer = 2130903040;
        public static final int button1 = 2130903041;
        public static final int button2 = 2130903042;
        public static final int button3 = 2130903043;
        public static final int button4 = 2130903044;
        public static final int button5 = 2130903045;
        public static final int container = 2130903048;
        public static final int eight_no = 2130903049;
        public static final int eight_yes = 2130903050;
        public static final int eleven_no = 2130903051;
        public static final int eleven_yes = 2130903052;
        public static final int five_no = 2130903053;
        public static final int five_yes = 2130903054;
        public static final int footer = 2130903055;
        public static final int four_no = 2130903056;
        public static final int four_yes = 2130903057;
        public static final int holder = 2130903058;
        public static final int holder1 = 2130903059;
        public static final int imageView1 = 2130903060;
        public static final int imageView2 = 2130903061;
        public static final int imageView3 = 2130903062;
        public static final int main_audio_view = 2130903063;
        public static final int menu_settings = 2130903064;
        public static final int nine_no = 2130903065;
        public static final int nine_yes = 2130903066;
        public static final int one_no = 2130903067;
        public static final int one_yes = 2130903068;
        public static final int progress = 2130903069;
        public static final int q1 = 2130903070;
        public static final int q10 = 2130903071;
        public static final int q11 = 2130903072;
        public static final int q2 = 2130903073;
        public static final int q3 = 2130903074;
        public static final int q4 = 2130903075;
        public static final int q5 = 2130903076;
        public static final int q6 = 2130903077;
        public static final int q7 = 2130903078;
        public static final int q8 = 2130903079;
        public static final int q9 = 2130903080;
        public static final int question = 2130903081;
        public static final int seven_no = 2130903082;
        public static final int seven_yes = 2130903083;
        public static final int six_no = 2130903084;
        public static final int six_yes = 2130903085;
        public static final int textViewTitle = 2130903092;
        public static final int ten_no = 2130903086;
        public static final int ten_yes = 2130903087;
        public static final int three_no = 2130903093;
        public static final int three_yes = 2130903094;
        public static final int two_no = 2130903095;
        public static final int two_yes = 2130903096;
        public static final int button_cancel = 2130903046;
        public static final int button_gen = 2130903047;
        public static final int textView1 = 2130903088;
        public static final int textView2 = 2130903089;
        public static final int textView3 = 2130903090;
        public static final int textView4 = 2130903091;

        private id() {}
    }

    public static final class layout {
        public static final int home = 2130968576;
        public static final int mm = 2130968577;
        public static final int rowview_question = 2130968578;
        public static final int splash = 2130968579;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_main = 2131034112;

        private menu() {}
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int menu_settings = 2131099649;
        public static final int text = 2131099650;

        private string() {}
    }

    public static final class color {
        public static final int bg = 2130771968;
        public static final int bg_lt = 2130771969;
        public static final int black = 2130771970;
        public static final int blue = 2130771971;
        public static final int blue1 = 2130771972;
        public static final int blues = 2130771973;
        public static final int carribean = 2130771974;
        public static final int dark_green = 2130771975;
        public static final int email = 2130771976;
        public static final int facebook = 2130771977;
        public static final int filter = 2130771978;
        public static final int g = 2130771979;
        public static final int gray = 2130771980;
        public static final int green = 2130771981;
        public static final int green1 = 2130771982;
        public static final int green2 = 2130771983;
        public static final int grey_disabled = 2130771984;
        public static final int heads = 2130771985;
        public static final int line = 2130771986;
        public static final int ltgray = 2130771987;
        public static final int maroon = 2130771988;
        public static final int menu = 2130771989;
        public static final int menu_hover = 2130771990;
        public static final int menu_sep = 2130771991;
        public static final int opaque = 2130771992;
        public static final int orange1 = 2130771993;
        public static final int orange_disabled = 2130771994;
        public static final int red = 2130771995;
        public static final int sep = 2130771996;
        public static final int twitter = 2130771997;
        public static final int white = 2130771998;

        private color() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;

        private style() {}
    }
}
