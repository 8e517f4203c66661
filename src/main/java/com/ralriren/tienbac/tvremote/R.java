package com.ralriren.tienbac.tvremote;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030004;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030005;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030006;

    public static int preloaded_fonts = 0x7f030008;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f06003f;

    public static int bottom_navigation_text_color = 0x7f060040;

    public static int gray_1 = 0x7f0600c3;

    public static int icon_unselected = 0x7f0600c6;

    public static int primary = 0x7f060368;

    public static int primary_2 = 0x7f060369;

    public static int purple_200 = 0x7f060372;

    public static int purple_500 = 0x7f060373;

    public static int purple_700 = 0x7f060374;

    public static int red = 0x7f060375;

    public static int teal_200 = 0x7f060383;

    public static int teal_700 = 0x7f060384;

    public static int white = 0x7f0603bf;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin = 0x7f0702e5;

    public static int activity_vertical_margin = 0x7f0702e6;
  }

  public static final class drawable {
    private drawable() {}

    public static int add = 0x7f080082;

    public static int app_selector = 0x7f0800b5;

    public static int arrow_back = 0x7f08010a;

    public static int arrow_forward = 0x7f08010b;

    public static int background_blank = 0x7f08010e;

    public static int background_button = 0x7f08010f;

    public static int background_button_2 = 0x7f080110;

    public static int background_button_3 = 0x7f080111;

    public static int background_button_4 = 0x7f080112;

    public static int background_mouse_control = 0x7f080113;

    public static int background_selected_upgrade = 0x7f080114;

    public static int baseline_arrow_back_24 = 0x7f080115;

    public static int bi_cast = 0x7f080118;

    public static int cancel = 0x7f080121;

    public static int cast_selector = 0x7f080158;

    public static int check = 0x7f08015b;

    public static int check_circle = 0x7f08015c;

    public static int check_circle_1 = 0x7f08015d;

    public static int clarity_language_solid = 0x7f08015e;

    public static int close = 0x7f08015f;

    public static int connected = 0x7f08018a;

    public static int delete = 0x7f08018b;

    public static int discovery_device = 0x7f080191;

    public static int fa_solid_crown = 0x7f080194;

    public static int fluent_share_24_filled = 0x7f080195;

    public static int folder = 0x7f080196;

    public static int gala_image = 0x7f080197;

    public static int google_drive = 0x7f08019a;

    public static int home = 0x7f08019d;

    public static int ic_baseline_mail = 0x7f0801a2;

    public static int ic_dashboard_black_24dp = 0x7f0801ad;

    public static int ic_home_black_24dp = 0x7f0801d0;

    public static int ic_launcher_background = 0x7f0801d4;

    public static int ic_launcher_foreground = 0x7f0801d5;

    public static int ic_notifications_black_24dp = 0x7f080266;

    public static int ic_round_zoom_out_map = 0x7f08026d;

    public static int ic_stat_onesignal_default = 0x7f08026f;

    public static int ic_twotone_log_out = 0x7f080270;

    public static int icon_app = 0x7f08027b;

    public static int icon_app_selected = 0x7f08027c;

    public static int icon_cast = 0x7f08027d;

    public static int icon_cast_selected = 0x7f08027e;

    public static int icon_remote = 0x7f08027f;

    public static int icon_remote_selected = 0x7f080280;

    public static int icon_setting = 0x7f080281;

    public static int icon_setting_selected = 0x7f080282;

    public static int iconamoon_lock_off = 0x7f080283;

    public static int info_outline = 0x7f080284;

    public static int keyboard = 0x7f080285;

    public static int logo = 0x7f080288;

    public static int logos_google_photos = 0x7f080289;

    public static int lucide_music = 0x7f08028a;

    public static int lucide_music_2 = 0x7f08028b;

    public static int mdi_customer_service = 0x7f0802a1;

    public static int mdi_tab_search = 0x7f0802a2;

    public static int mic = 0x7f0802ac;

    public static int minus = 0x7f0802ad;

    public static int mouse = 0x7f0802ae;

    public static int mute = 0x7f0802f2;

    public static int netflix = 0x7f0802f4;

    public static int next = 0x7f0802f5;

    public static int onboard_1 = 0x7f080305;

    public static int onboard_2 = 0x7f080306;

    public static int onboard_3 = 0x7f080307;

    public static int pause = 0x7f080308;

    public static int play = 0x7f080309;

    public static int power = 0x7f08030a;

    public static int previous = 0x7f08030c;

    public static int pro = 0x7f08030d;

    public static int radius_10dp = 0x7f080337;

    public static int radius_13dp = 0x7f080338;

    public static int radius_15dp = 0x7f080339;

    public static int radius_20dp = 0x7f08033a;

    public static int radius_5dp = 0x7f08033b;

    public static int radius_8dp = 0x7f08033c;

    public static int radius_border_13dp = 0x7f08033d;

    public static int radius_round = 0x7f08033e;

    public static int remote_selector = 0x7f080340;

    public static int remote_upgrade = 0x7f080341;

    public static int reset = 0x7f080342;

    public static int right_arrow = 0x7f080343;

    public static int seekbar_background = 0x7f080344;

    public static int seekbar_progress = 0x7f080345;

    public static int seekbar_style = 0x7f080346;

    public static int seekbar_thumb = 0x7f080347;

    public static int selector_2 = 0x7f080348;

    public static int setting_selector = 0x7f08034c;

    public static int snow = 0x7f080350;

    public static int solid_circle = 0x7f080351;

    public static int star = 0x7f080354;

    public static int star_1 = 0x7f080355;

    public static int streamline_screen_1 = 0x7f080356;

    public static int subway_video_1 = 0x7f080357;

    public static int switch_track = 0x7f080358;

    public static int switch_track_off = 0x7f080359;

    public static int switch_track_on = 0x7f08035a;

    public static int thumb = 0x7f08035c;

    public static int touch_pad = 0x7f08035f;

    public static int travels = 0x7f080360;

    public static int tv = 0x7f080422;

    public static int uiw_stop_o = 0x7f080423;

    public static int upgrade_monthly = 0x7f080424;

    public static int vibration = 0x7f080425;

    public static int wpf_retro_tv = 0x7f080428;

    public static int youtube = 0x7f080429;
  }

  public static final class font {
    private font() {}

    public static int roboto = 0x7f090000;
  }

  public static final class id {
    private id() {}

    public static int ads = 0x7f0a0072;

    public static int ads2 = 0x7f0a0073;

    public static int album_name = 0x7f0a009e;

    public static int album_size = 0x7f0a009f;

    public static int allow = 0x7f0a00a4;

    public static int animateView = 0x7f0a00a9;

    public static int app_bar = 0x7f0a00ac;

    public static int app_icon = 0x7f0a00ad;

    public static int app_name = 0x7f0a00ae;

    public static int artist = 0x7f0a00c4;

    public static int audio = 0x7f0a00c7;

    public static int audio_artist = 0x7f0a00c8;

    public static int audio_image = 0x7f0a00c9;

    public static int audio_image_container = 0x7f0a00ca;

    public static int audio_name = 0x7f0a00cc;

    public static int back = 0x7f0a00d2;

    public static int background = 0x7f0a00d3;

    public static int background_2 = 0x7f0a00d4;

    public static int background_chanel = 0x7f0a00d5;

    public static int background_left_right = 0x7f0a00d7;

    public static int background_option_1 = 0x7f0a00d8;

    public static int background_option_2 = 0x7f0a00d9;

    public static int background_up_down = 0x7f0a00db;

    public static int background_volume = 0x7f0a00dc;

    public static int bar = 0x7f0a00e2;

    public static int blank = 0x7f0a00e8;

    public static int bottom_control = 0x7f0a00ec;

    public static int button_ok = 0x7f0a0101;

    public static int cancel = 0x7f0a0105;

    public static int cancel_anytime = 0x7f0a0107;

    public static int cast = 0x7f0a010a;

    public static int center = 0x7f0a0119;

    public static int center_control = 0x7f0a011c;

    public static int chanel_down = 0x7f0a0122;

    public static int chanel_up = 0x7f0a0123;

    public static int check = 0x7f0a0124;

    public static int close = 0x7f0a012d;

    public static int connect = 0x7f0a013d;

    public static int connect_container = 0x7f0a013e;

    public static int container = 0x7f0a0140;

    public static int content = 0x7f0a0143;

    public static int content_1 = 0x7f0a0145;

    public static int content_frame_cast = 0x7f0a0146;

    public static int current_duration = 0x7f0a014f;

    public static int device_ip = 0x7f0a0163;

    public static int device_name = 0x7f0a0164;

    public static int direct_mirror = 0x7f0a0168;

    public static int disconnect = 0x7f0a016e;

    public static int discovery_require = 0x7f0a016f;

    public static int discovery_warning = 0x7f0a0170;

    public static int down = 0x7f0a0174;

    public static int duration = 0x7f0a017e;

    public static int exit = 0x7f0a0191;

    public static int exit_main = 0x7f0a0193;

    public static int google_drive = 0x7f0a01bd;

    public static int google_photo = 0x7f0a01be;

    public static int home = 0x7f0a01c8;

    public static int icon = 0x7f0a01cc;

    public static int icon_option_1 = 0x7f0a01d0;

    public static int icon_option_2 = 0x7f0a01d1;

    public static int icon_vibration = 0x7f0a01d2;

    public static int image = 0x7f0a01d7;

    public static int indicator = 0x7f0a01de;

    public static int input = 0x7f0a01e1;

    public static int keyboard = 0x7f0a01eb;

    public static int language = 0x7f0a01ed;

    public static int layout_ads2 = 0x7f0a01f0;

    public static int left = 0x7f0a01f1;

    public static int loading = 0x7f0a0203;

    public static int loading_1 = 0x7f0a0204;

    public static int loading_2 = 0x7f0a0205;

    public static int login_in = 0x7f0a0209;

    public static int logout = 0x7f0a020a;

    public static int main = 0x7f0a020e;

    public static int max_duration = 0x7f0a0228;

    public static int menu = 0x7f0a022b;

    public static int mic = 0x7f0a022f;

    public static int miracast = 0x7f0a0232;

    public static int mobile_navigation = 0x7f0a0233;

    public static int monthly_price_option_1 = 0x7f0a023a;

    public static int monthly_price_option_2 = 0x7f0a023b;

    public static int mouse_control = 0x7f0a023d;

    public static int mute = 0x7f0a0296;

    public static int name = 0x7f0a0297;

    public static int nav_host_fragment = 0x7f0a02a8;

    public static int nav_host_fragment_activity_main = 0x7f0a02a9;

    public static int nav_view = 0x7f0a02ab;

    public static int navigation_apps = 0x7f0a02ac;

    public static int navigation_cast = 0x7f0a02b3;

    public static int navigation_remote = 0x7f0a02b5;

    public static int navigation_settings = 0x7f0a02b6;

    public static int next = 0x7f0a02bb;

    public static int ok = 0x7f0a02c8;

    public static int online_images = 0x7f0a02cc;

    public static int option_1 = 0x7f0a02dc;

    public static int option_2 = 0x7f0a02dd;

    public static int photo = 0x7f0a02f2;

    public static int photo_container = 0x7f0a02f3;

    public static int pin_code = 0x7f0a02f5;

    public static int play = 0x7f0a02f6;

    public static int power = 0x7f0a02f9;

    public static int previous = 0x7f0a02fe;

    public static int privacy = 0x7f0a02ff;

    public static int privacy_and_term = 0x7f0a0300;

    public static int pro = 0x7f0a0301;

    public static int progress = 0x7f0a0302;

    public static int progressshape = 0x7f0a0307;

    public static int rate_app = 0x7f0a030a;

    public static int remote_control = 0x7f0a0311;

    public static int reset = 0x7f0a0314;

    public static int right = 0x7f0a031c;

    public static int rv_app = 0x7f0a0324;

    public static int rv_devices = 0x7f0a0325;

    public static int rv_drive_file = 0x7f0a0326;

    public static int rv_drive_photo = 0x7f0a0327;

    public static int rv_list_language = 0x7f0a0328;

    public static int rv_media = 0x7f0a0329;

    public static int rv_media_album = 0x7f0a032a;

    public static int sale_50 = 0x7f0a032b;

    public static int save = 0x7f0a032c;

    public static int screen_mirroring = 0x7f0a0332;

    public static int share_app = 0x7f0a0349;

    public static int skip = 0x7f0a0355;

    public static int snow = 0x7f0a0360;

    public static int start = 0x7f0a0373;

    public static int switch_vibration = 0x7f0a0388;

    public static int tab_category = 0x7f0a038a;

    public static int tab_container = 0x7f0a038b;

    public static int tab_icon = 0x7f0a038d;

    public static int tab_layout = 0x7f0a038e;

    public static int tab_mouse_control = 0x7f0a038f;

    public static int tab_switch_center_control = 0x7f0a0390;

    public static int term = 0x7f0a039e;

    public static int thumb = 0x7f0a03b6;

    public static int title = 0x7f0a03b8;

    public static int title_1 = 0x7f0a03bb;

    public static int title_2 = 0x7f0a03bc;

    public static int top_bar = 0x7f0a03c5;

    public static int top_control = 0x7f0a03c6;

    public static int total_option_1 = 0x7f0a03c8;

    public static int total_option_2 = 0x7f0a03c9;

    public static int tv_language = 0x7f0a03d5;

    public static int tv_tittle = 0x7f0a03d9;

    public static int up = 0x7f0a03df;

    public static int upgrade = 0x7f0a03e0;

    public static int url = 0x7f0a03e1;

    public static int video = 0x7f0a03e4;

    public static int video_container = 0x7f0a03e5;

    public static int volume_down = 0x7f0a03f1;

    public static int volume_up = 0x7f0a03f3;

    public static int vp_media = 0x7f0a03f4;

    public static int vp_media_list = 0x7f0a03f5;

    public static int vp_onboard = 0x7f0a03f6;
  }

  public static final class layout {
    private layout() {}

    public static int activity_language = 0x7f0d001c;

    public static int activity_main = 0x7f0d001d;

    public static int activity_onboard = 0x7f0d001e;

    public static int activity_play_media_audio = 0x7f0d001f;

    public static int activity_play_media_photo = 0x7f0d0020;

    public static int activity_play_media_video = 0x7f0d0021;

    public static int activity_splash = 0x7f0d0022;

    public static int activity_upgrade = 0x7f0d0023;

    public static int content_cast = 0x7f0d003f;

    public static int custom_tablayout_mirroring = 0x7f0d004a;

    public static int custom_tablayout_remote = 0x7f0d004b;

    public static int dialog_confirm_connect = 0x7f0d005b;

    public static int dialog_disconnect = 0x7f0d005c;

    public static int dialog_discovery_device = 0x7f0d005d;

    public static int dialog_enter_pin_code = 0x7f0d005e;

    public static int dialog_loading = 0x7f0d0060;

    public static int dialog_logout = 0x7f0d0061;

    public static int dialog_online_image = 0x7f0d0062;

    public static int dialog_request_permission = 0x7f0d0067;

    public static int dialog_wait_for_connect = 0x7f0d0069;

    public static int fragment_apps = 0x7f0d006f;

    public static int fragment_cast = 0x7f0d0070;

    public static int fragment_cast_menu = 0x7f0d0071;

    public static int fragment_google_drive = 0x7f0d0072;

    public static int fragment_google_photo = 0x7f0d0073;

    public static int fragment_media = 0x7f0d0074;

    public static int fragment_media_album = 0x7f0d0075;

    public static int fragment_media_audio_artist = 0x7f0d0076;

    public static int fragment_media_list = 0x7f0d0077;

    public static int fragment_online_image = 0x7f0d0078;

    public static int fragment_remote = 0x7f0d0079;

    public static int fragment_screen_mirroring = 0x7f0d007a;

    public static int fragment_settings = 0x7f0d007b;

    public static int fragment_sign_in_google = 0x7f0d007c;

    public static int item_album_photo = 0x7f0d0080;

    public static int item_app = 0x7f0d0081;

    public static int item_device = 0x7f0d0082;

    public static int item_drive_file = 0x7f0d0083;

    public static int item_language = 0x7f0d0084;

    public static int item_media_audio = 0x7f0d0085;

    public static int item_media_photo = 0x7f0d0086;

    public static int item_media_photo_viewpager = 0x7f0d0087;

    public static int item_media_video_viewpager = 0x7f0d0088;

    public static int item_onboard = 0x7f0d0089;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu = 0x7f0f0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_round = 0x7f100001;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation = 0x7f110000;
  }

  public static final class raw {
    private raw() {}

    public static int flow7 = 0x7f130007;
  }

  public static final class string {
    private string() {}

    public static int action_fail = 0x7f14001b;

    public static int admob_aoa = 0x7f14001c;

    public static int admob_ba = 0x7f14001d;

    public static int admob_int = 0x7f14001e;

    public static int admob_int_splash = 0x7f14001f;

    public static int admob_native = 0x7f140020;

    public static int admob_native_onboarding = 0x7f140021;

    public static int album = 0x7f140058;

    public static int all = 0x7f140059;

    public static int allow = 0x7f14005a;

    public static int app_name = 0x7f14005e;

    public static int artist = 0x7f14006d;

    public static int audio = 0x7f14006e;

    public static int available_device = 0x7f14006f;

    public static int basic = 0x7f140070;

    public static int cancel = 0x7f14007f;

    public static int cancel_anytime = 0x7f140080;

    public static int cannot_connect_device = 0x7f140081;

    public static int cast_fail = 0x7f140091;

    public static int choose_one = 0x7f1400b3;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1400b6;

    public static int connect = 0x7f1400e0;

    public static int connect_device = 0x7f1400e1;

    public static int connect_to_continue = 0x7f1400e7;

    public static int content_onboard_1 = 0x7f1400e8;

    public static int content_onboard_2 = 0x7f1400e9;

    public static int content_onboard_3 = 0x7f1400ea;

    public static int description = 0x7f1400ed;

    public static int direct_mirror = 0x7f1400ef;

    public static int direct_mirror_1 = 0x7f1400f0;

    public static int direct_mirror_2 = 0x7f1400f1;

    public static int direct_mirror_3 = 0x7f1400f2;

    public static int disconnect = 0x7f1400f3;

    public static int disconnect_from = 0x7f1400f4;

    public static int disconnecting = 0x7f1400f5;

    public static int discovery_require = 0x7f1400f6;

    public static int discovery_warning = 0x7f1400f7;

    public static int dutch = 0x7f1400f8;

    public static int english = 0x7f1400f9;

    public static int enter_code = 0x7f1400fa;

    public static int enter_image_url = 0x7f1400fb;

    public static int features = 0x7f140107;

    public static int feedback = 0x7f140108;

    public static int french = 0x7f140109;

    public static int gcm_defaultSenderId = 0x7f14010a;

    public static int german = 0x7f14010b;

    public static int google_api_key = 0x7f14010c;

    public static int google_app_id = 0x7f14010d;

    public static int google_crash_reporting_api_key = 0x7f14010e;

    public static int google_drive = 0x7f14010f;

    public static int google_photo = 0x7f140110;

    public static int google_storage_bucket = 0x7f140111;

    public static int hebrew = 0x7f140112;

    public static int hello_blank_fragment = 0x7f140113;

    public static int hindi = 0x7f140115;

    public static int indonesian = 0x7f140118;

    public static int italian = 0x7f140119;

    public static int japanese = 0x7f14011b;

    public static int korean = 0x7f14011c;

    public static int language = 0x7f14011d;

    public static int lifetime = 0x7f14011e;

    public static int loading = 0x7f14011f;

    public static int login_in_google = 0x7f140125;

    public static int miracast = 0x7f14014e;

    public static int miracast_1 = 0x7f14014f;

    public static int miracast_2 = 0x7f140150;

    public static int miracast_3 = 0x7f140151;

    public static int month = 0x7f140152;

    public static int mouse_instruct = 0x7f140153;

    public static int ok = 0x7f1401cc;

    public static int online_image = 0x7f1401cd;

    public static int pairing_code = 0x7f1401ce;

    public static int permission_audio_require = 0x7f1401d4;

    public static int permission_image_require = 0x7f1401d5;

    public static int permission_require = 0x7f1401d9;

    public static int permission_video_require = 0x7f1401da;

    public static int photo = 0x7f1401db;

    public static int portuguese = 0x7f1401dc;

    public static int premium = 0x7f1401de;

    public static int privacy_and_term = 0x7f1401df;

    public static int privacy_policy = 0x7f1401e0;

    public static int pro_benefit_1 = 0x7f1401e1;

    public static int pro_benefit_2 = 0x7f1401e2;

    public static int pro_benefit_3 = 0x7f1401e3;

    public static int pro_benefit_4 = 0x7f1401e4;

    public static int pro_benefit_5 = 0x7f1401e5;

    public static int pro_title_1 = 0x7f1401e6;

    public static int pro_title_2 = 0x7f1401e7;

    public static int project_id = 0x7f1401e8;

    public static int rate_app = 0x7f1401e9;

    public static int report_problem = 0x7f1401fb;

    public static int russian = 0x7f1401fc;

    public static int sale_50 = 0x7f140204;

    public static int screen_mirroring = 0x7f140205;

    public static int searching = 0x7f140208;

    public static int searching_device = 0x7f140209;

    public static int service_not_support = 0x7f14020c;

    public static int setting = 0x7f14020d;

    public static int share_app = 0x7f14020e;

    public static int share_message = 0x7f14020f;

    public static int sign_out = 0x7f140212;

    public static int sign_out_google = 0x7f140213;

    public static int sign_out_google_content = 0x7f140214;

    public static int skip = 0x7f140215;

    public static int spanish = 0x7f140216;

    public static int splash = 0x7f140217;

    public static int start = 0x7f140218;

    public static int support = 0x7f14021b;

    public static int term_of_service = 0x7f14021c;

    public static int thai = 0x7f14021d;

    public static int title_apps = 0x7f14021e;

    public static int title_cast = 0x7f14021f;

    public static int title_onboard_1 = 0x7f140220;

    public static int title_onboard_2 = 0x7f140221;

    public static int title_onboard_3 = 0x7f140222;

    public static int title_remote = 0x7f140223;

    public static int title_settings = 0x7f140224;

    public static int trial_days = 0x7f140225;

    public static int turkish = 0x7f1402bd;

    public static int unknown = 0x7f1402be;

    public static int vibration_feedback = 0x7f1402c1;

    public static int video = 0x7f1402c2;

    public static int vietnamese = 0x7f1402c3;

    public static int vol = 0x7f1402c4;

    public static int wait_for_allow = 0x7f1402c5;

    public static int wait_for_allow_1 = 0x7f1402c6;

    public static int wait_for_allow_2 = 0x7f1402c7;

    public static int web_mirror = 0x7f1402c9;

    public static int year = 0x7f1402cb;

    public static int yearly = 0x7f1402cc;
  }

  public static final class style {
    private style() {}

    public static int MyTabTextView = 0x7f15016f;

    public static int MyTextView = 0x7f150170;

    public static int MyTextViewBottomNavigation = 0x7f150171;

    public static int Theme_TVRemote = 0x7f15031b;

    public static int Theme_TVRemote_NoActionBar = 0x7f15031c;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f170001;

    public static int data_extraction_rules = 0x7f170003;
  }
}
