/*
 * Maps each view-id name to a fixed int. A platform call such as findViewById takes one of these
 * values and returns the view in the current hierarchy that carries it, or null when no view there
 * does. The class keeps no state and holds only static final int constants, which Java copies into
 * every class that reads them. The values rise strictly with the ASCII order of the names, and all
 * of them share the upper half 0x7f09.
 */
package com.cysator.shipin;

/**
 * The class is final and has only a private constructor, so it is never subclassed or instantiated
 * and its fields are read statically. Each field is a constant variable, so it can serve as a case
 * label in a switch over a view's id.
 */
public final class R$id {
  /**
   * This is the lowest value here. In decimal, 0x7f090058 is 2130706432 + 589824 + 88 =
   * 2131296344, and every later constant is larger.
   */
  public static final int agree = 0x7f090058;

  public static final int arrowView = 0x7f090066;

  public static final int banner = 0x7f090074;

  public static final int btn_30 = 0x7f090092;

  public static final int btn_60 = 0x7f090093;

  public static final int btn_80 = 0x7f090094;

  public static final int btn_about = 0x7f090095;

  public static final int btn_act = 0x7f090096;

  public static final int btn_add_mark = 0x7f090097;

  public static final int btn_agreement = 0x7f090098;

  public static final int btn_all_retreat = 0x7f090099;

  /**
   * The value 0x7f09009a, between btn_all_retreat and this constant, has no name here, so
   * neighbouring values are not always one apart. Never derive an id by adding an offset to
   * another.
   */
  public static final int btn_audio = 0x7f09009b;

  /**
   * Java inlines this number into each class that uses it. Changing it here has no effect on those
   * classes until they are recompiled, and until then they look up the old value.
   */
  public static final int btn_back = 0x7f09009c;

  public static final int btn_close = 0x7f0900a2;

  public static final int btn_comp = 0x7f0900a4;

  public static final int btn_complete = 0x7f0900a5;

  public static final int btn_compress = 0x7f0900a6;

  public static final int btn_contact = 0x7f0900a7;

  public static final int btn_crop = 0x7f0900a8;

  public static final int btn_cut = 0x7f0900a9;

  public static final int btn_del = 0x7f0900aa;

  public static final int btn_delete = 0x7f0900ab;

  public static final int btn_download_audio = 0x7f0900ac;

  public static final int btn_download_video = 0x7f0900ad;

  public static final int btn_format = 0x7f0900b1;

  public static final int btn_join_vip = 0x7f0900b5;

  public static final int btn_login = 0x7f0900b7;

  public static final int btn_ok = 0x7f0900b8;

  public static final int btn_pay = 0x7f0900b9;

  public static final int btn_permission = 0x7f0900bf;

  public static final int btn_pic = 0x7f0900c0;

  public static final int btn_pick_watermark = 0x7f0900c1;

  public static final int btn_play = 0x7f0900c2;

  public static final int btn_privacy = 0x7f0900c3;

  public static final int btn_privacy2 = 0x7f0900c4;

  /**
   * The digit in the name does not follow the value. btn_privacy2 is 0x7f0900c4 and btn_privacy4
   * is only one above it at 0x7f0900c5, so no formula from the name suffix yields the id.
   */
  public static final int btn_privacy4 = 0x7f0900c5;

  public static final int btn_rename = 0x7f0900c6;

  public static final int btn_right = 0x7f0900c7;

  public static final int btn_rm_watermark = 0x7f0900c8;

  public static final int btn_save_video = 0x7f0900c9;

  public static final int btn_share = 0x7f0900cf;

  public static final int btn_video = 0x7f0900d3;

  public static final int btn_video_mirror = 0x7f0900d4;

  public static final int btn_video_retreat = 0x7f0900d5;

  /**
   * A name that is a prefix of another sorts first, so cb (0x7f0900de) comes just before cb_agree
   * (0x7f0900df).
   */
  public static final int cb = 0x7f0900de;

  public static final int cb_agree = 0x7f0900df;

  public static final int cb_ali_pay = 0x7f0900e0;

  public static final int cb_all = 0x7f0900e1;

  public static final int cb_md5 = 0x7f0900e2;

  public static final int cb_wx_pay = 0x7f0900e4;

  public static final int checkMark = 0x7f0900eb;

  /**
   * Sorting is case-sensitive ASCII. checkMark has 'M' (0x4d) where this name has 'b' (0x62),
   * which puts 0x7f0900eb ahead of 0x7f0900ec. Typing one of these names in place of the other
   * still compiles but refers to a different view.
   */
  public static final int checkbox = 0x7f0900ec;

  public static final int cl_1 = 0x7f0900f6;

  public static final int cl_2 = 0x7f0900f7;

  public static final int cl_3 = 0x7f0900f8;

  public static final int cl_4 = 0x7f0900f9;

  public static final int cl_menu = 0x7f0900fa;

  public static final int cl_top = 0x7f0900fb;

  public static final int cl_user = 0x7f0900fc;

  public static final int cl_vip = 0x7f0900fd;

  public static final int cl_vip_feature = 0x7f0900fe;

  /**
   * container (0x7f090108), doodle_container (0x7f090140) and fl_container (0x7f090184) share a
   * tail but are unrelated values. Only the exact name gives the right view.
   */
  public static final int container = 0x7f090108;

  public static final int crop_view = 0x7f090110;

  public static final int dialog_bt_dis = 0x7f090124;

  public static final int dialog_bt_ok = 0x7f090125;

  public static final int dialog_cancel = 0x7f090127;

  public static final int dialog_et_text = 0x7f09012b;

  public static final int dialog_loading_view = 0x7f09012d;

  public static final int dialog_tv_text = 0x7f09012f;

  public static final int dialog_tv_title = 0x7f090130;

  public static final int disagree = 0x7f090137;

  public static final int doodle_container = 0x7f090140;

  public static final int dot = 0x7f090152;

  public static final int et_company = 0x7f090168;

  public static final int et_content = 0x7f090169;

  public static final int et_contents = 0x7f09016a;

  public static final int et_email = 0x7f09016b;

  public static final int et_link = 0x7f09016c;

  public static final int et_name = 0x7f09016d;

  public static final int et_phone = 0x7f09016e;

  public static final int et_post = 0x7f09016f;

  public static final int et_search = 0x7f090170;

  public static final int et_task_name = 0x7f090171;

  public static final int et_text = 0x7f090172;

  public static final int fit_image = 0x7f09017f;

  public static final int fl_ad = 0x7f090181;

  public static final int fl_cb = 0x7f090183;

  public static final int fl_container = 0x7f090184;

  public static final int fl_vv = 0x7f090187;

  public static final int free = 0x7f090191;

  public static final int guideline = 0x7f09019e;

  /**
   * horizontal, horizontal1 and horizontal2 are three distinct ids, 0x7f0901a6 to 0x7f0901a8. A
   * lookup with one of them never returns a view that carries another.
   */
  public static final int horizontal = 0x7f0901a6;

  public static final int horizontal1 = 0x7f0901a7;

  public static final int horizontal2 = 0x7f0901a8;

  public static final int imageView = 0x7f0901b0;

  public static final int include_brush = 0x7f0901b9;

  public static final int include_text = 0x7f0901ba;

  /**
   * '1' (0x31) sorts before '_' (0x5f), so iv1 (0x7f0901c6) comes before every iv_ name. The first
   * of those, iv_back, sits seven values higher at 0x7f0901cd.
   */
  public static final int iv1 = 0x7f0901c6;

  public static final int iv_back = 0x7f0901cd;

  public static final int iv_bg = 0x7f0901cf;

  public static final int iv_choice = 0x7f0901d2;

  public static final int iv_color = 0x7f0901d5;

  public static final int iv_comp = 0x7f0901d6;

  /**
   * By the prefix rule this follows iv_comp directly: 0x7f0901d6, then 0x7f0901d7.
   */
  public static final int iv_compTextInput = 0x7f0901d7;

  public static final int iv_end = 0x7f0901dc;

  public static final int iv_frame = 0x7f0901de;

  public static final int iv_head = 0x7f0901e1;

  public static final int iv_lb = 0x7f0901e2;

  public static final int iv_loading = 0x7f0901e3;

  public static final int iv_logo = 0x7f0901e4;

  public static final int iv_lt = 0x7f0901e6;

  public static final int iv_music = 0x7f0901e9;

  public static final int iv_new = 0x7f0901ea;

  public static final int iv_pic = 0x7f0901ef;

  public static final int iv_preview = 0x7f0901f3;

  public static final int iv_qr_code = 0x7f0901f5;

  public static final int iv_rb = 0x7f0901f6;

  public static final int iv_redo = 0x7f0901f8;

  public static final int iv_round = 0x7f0901fb;

  public static final int iv_rt = 0x7f0901fc;

  public static final int iv_sel_file = 0x7f0901fe;

  /**
   * iv_sxdc (0x7f090201), ll_sxdc (0x7f090246) and tv_sxdc (0x7f09041c) share a suffix but are
   * three separate ids. Using the wrong prefix compiles and then finds a different view, or null.
   */
  public static final int iv_sxdc = 0x7f090201;

  public static final int iv_sxjx = 0x7f090202;

  public static final int iv_thumbnail = 0x7f090204;

  public static final int iv_undo = 0x7f090205;

  public static final int iv_vip = 0x7f090206;

  public static final int iv_wx = 0x7f090208;

  public static final int iv_zydc = 0x7f09020a;

  public static final int iv_zyjx = 0x7f09020b;

  public static final int ll_add_image = 0x7f090221;

  public static final int ll_add_text = 0x7f090222;

  public static final int ll_ali_pay = 0x7f090223;

  public static final int ll_all_file = 0x7f090224;

  public static final int ll_bot = 0x7f090225;

  public static final int ll_bottom_tool = 0x7f090226;

  public static final int ll_brush = 0x7f090227;

  public static final int ll_create_qr_code = 0x7f090229;

  public static final int ll_del = 0x7f09022a;

  public static final int ll_detail = 0x7f09022b;

  public static final int ll_edit_md5 = 0x7f09022c;

  public static final int ll_extract_sound = 0x7f09022d;

  public static final int ll_file_sel = 0x7f09022e;

  public static final int ll_include_layout = 0x7f09022f;

  public static final int ll_kugou_file = 0x7f090230;

  public static final int ll_menu = 0x7f090231;

  public static final int ll_mine = 0x7f090232;

  public static final int ll_no_permission = 0x7f090233;

  public static final int ll_pay = 0x7f090234;

  public static final int ll_pic_watermark = 0x7f090235;

  public static final int ll_play = 0x7f090236;

  public static final int ll_qq_file = 0x7f090238;

  public static final int ll_qq_music_file = 0x7f090239;

  public static final int ll_recording_file = 0x7f09023a;

  public static final int ll_rename = 0x7f09023b;

  public static final int ll_sel_alipay = 0x7f09023c;

  public static final int ll_sel_custom = 0x7f09023d;

  public static final int ll_sel_none = 0x7f09023e;

  public static final int ll_sel_qq = 0x7f09023f;

  public static final int ll_sel_sina = 0x7f090240;

  public static final int ll_sel_taobao = 0x7f090241;

  public static final int ll_sel_wechat = 0x7f090242;

  public static final int ll_select_pic = 0x7f090243;

  public static final int ll_shape = 0x7f090244;

  public static final int ll_share = 0x7f090245;

  public static final int ll_sxdc = 0x7f090246;

  public static final int ll_sxjx = 0x7f090247;

  public static final int ll_test = 0x7f090249;

  public static final int ll_text = 0x7f09024a;

  public static final int ll_video_add_music = 0x7f09024b;

  public static final int ll_video_add_watermark = 0x7f09024c;

  public static final int ll_video_back = 0x7f09024d;

  public static final int ll_video_change_speed = 0x7f09024e;

  public static final int ll_video_compress = 0x7f09024f;

  public static final int ll_video_cut = 0x7f090250;

  public static final int ll_video_filter = 0x7f090251;

  public static final int ll_video_format = 0x7f090252;

  public static final int ll_video_mirror = 0x7f090253;

  public static final int ll_video_size = 0x7f090254;

  public static final int ll_video_splicing = 0x7f090255;

  public static final int ll_wangyiyun_file = 0x7f090256;

  public static final int ll_waterTrans = 0x7f090257;

  /**
   * 'T' (0x54) sorts before '_' (0x5f), so ll_waterTrans (0x7f090257) precedes this constant
   * (0x7f090258) even though the names look alike.
   */
  public static final int ll_water_size = 0x7f090258;

  public static final int ll_wechat_file = 0x7f090259;

  public static final int ll_wx_pay = 0x7f09025a;

  public static final int ll_zydc = 0x7f09025b;

  public static final int ll_zyjx = 0x7f09025c;

  public static final int lv_dislike_custom = 0x7f09025e;

  public static final int musicNameTv = 0x7f0902a7;

  public static final int musicSeekBar = 0x7f0902a8;

  /**
   * navigation (0x7f0902ad), navigation_home (0x7f0902b3) and navigation_me (0x7f0902b4) have no
   * link at runtime. A lookup compares only the int, so the shared name prefix does not group
   * them.
   */
  public static final int navigation = 0x7f0902ad;

  public static final int navigation_home = 0x7f0902b3;

  public static final int navigation_me = 0x7f0902b4;

  public static final int not_show = 0x7f0902bd;

  public static final int photoEditorView = 0x7f0902db;

  public static final int progress = 0x7f0902e0;

  public static final int progressBar1 = 0x7f0902e1;

  public static final int range_seekbar = 0x7f0902f9;

  public static final int range_value = 0x7f0902fa;

  /**
   * Order is by character, not by numeric ratio. ratio_16_9 (0x7f0902fc) precedes ratio_2_3
   * (0x7f0902fd) because '1' sorts before '2', and ratio_9_16 ends the run at 0x7f090301.
   */
  public static final int ratio_16_9 = 0x7f0902fc;

  public static final int ratio_2_3 = 0x7f0902fd;

  public static final int ratio_3_2 = 0x7f0902fe;

  public static final int ratio_3_4 = 0x7f0902ff;

  public static final int ratio_4_3 = 0x7f090300;

  public static final int ratio_9_16 = 0x7f090301;

  public static final int rb_brush = 0x7f090302;

  /**
   * rb_brushSize1 through rb_brushSize7 take seven consecutive values, 0x7f090303 to 0x7f090309,
   * right after rb_brush at 0x7f090302. A table of them should still list each constant by name,
   * because other numbered names here, such as btn_privacy2 and btn_privacy4, do not keep such a
   * pattern.
   */
  public static final int rb_brushSize1 = 0x7f090303;

  public static final int rb_brushSize2 = 0x7f090304;

  public static final int rb_brushSize3 = 0x7f090305;

  public static final int rb_brushSize4 = 0x7f090306;

  public static final int rb_brushSize5 = 0x7f090307;

  public static final int rb_brushSize6 = 0x7f090308;

  public static final int rb_brushSize7 = 0x7f090309;

  public static final int rb_crop = 0x7f09030a;

  public static final int rb_filter = 0x7f09030b;

  public static final int rb_mosaic = 0x7f09030c;

  public static final int rb_shape = 0x7f09030d;

  public static final int rb_text = 0x7f09030e;

  public static final int rg_brush = 0x7f090313;

  public static final int rg_tools = 0x7f090314;

  public static final int rl_choice = 0x7f09031a;

  public static final int rl_cut = 0x7f09031b;

  public static final int rl_img = 0x7f09031c;

  public static final int rl_search = 0x7f09031e;

  public static final int rteColorPalette = 0x7f090326;

  public static final int rv_audio = 0x7f090329;

  public static final int rv_brushColor = 0x7f09032a;

  public static final int rv_color = 0x7f09032b;

  public static final int rv_filter = 0x7f09032c;

  public static final int rv_frame = 0x7f09032d;

  public static final int rv_menu = 0x7f09032e;

  public static final int rv_shape = 0x7f090332;

  public static final int rv_shapeColor = 0x7f090333;

  public static final int rv_speed = 0x7f090334;

  public static final int rv_work = 0x7f090335;

  public static final int sb_paint_trans = 0x7f090339;

  public static final int sb_text_size = 0x7f09033a;

  public static final int sb_waterTrans = 0x7f09033b;

  public static final int scrollView = 0x7f090341;

  public static final int shapeImageView = 0x7f090353;

  public static final int shapeView = 0x7f090354;

  public static final int show_always = 0x7f09035c;

  public static final int show_on_touch = 0x7f09035d;

  public static final int slider = 0x7f090364;

  public static final int slider_audio_vol = 0x7f090365;

  public static final int slider_bitrate = 0x7f090366;

  public static final int slider_resolution = 0x7f090367;

  public static final int slider_video_vol = 0x7f090368;

  public static final int square = 0x7f090377;

  public static final int srl = 0x7f09037b;

  public static final int sticker = 0x7f090388;

  public static final int tipTextView = 0x7f0903b3;

  /**
   * tv1 (0x7f0903ca) and tv_1 (0x7f0903d1) differ by one underscore and by seven in value.
   * Confusing the two compiles but addresses another view.
   */
  public static final int tv1 = 0x7f0903ca;

  public static final int tv2 = 0x7f0903cb;

  public static final int tv3 = 0x7f0903cc;

  public static final int tv_1 = 0x7f0903d1;

  public static final int tv_2 = 0x7f0903d2;

  /**
   * Uppercase letters sort before lowercase ones, so tv_PlayPause, tv_Quit and tv_Stop (0x7f0903d3
   * to 0x7f0903d5) come before tv_add_text at 0x7f0903d6.
   */
  public static final int tv_PlayPause = 0x7f0903d3;

  public static final int tv_Quit = 0x7f0903d4;

  public static final int tv_Stop = 0x7f0903d5;

  public static final int tv_add_text = 0x7f0903d6;

  public static final int tv_after = 0x7f0903d7;

  public static final int tv_agree = 0x7f0903d8;

  public static final int tv_audio_dur = 0x7f0903dc;

  public static final int tv_audio_name = 0x7f0903dd;

  public static final int tv_audio_size = 0x7f0903de;

  public static final int tv_audio_time = 0x7f0903df;

  public static final int tv_back = 0x7f0903e0;

  public static final int tv_before = 0x7f0903e1;

  public static final int tv_bg = 0x7f0903e2;

  public static final int tv_bg_select = 0x7f0903e3;

  public static final int tv_bitrate = 0x7f0903e4;

  public static final int tv_cancel = 0x7f0903e5;

  public static final int tv_card = 0x7f0903e6;

  public static final int tv_code_bg_select = 0x7f0903e8;

  public static final int tv_color = 0x7f0903e9;

  public static final int tv_confirm = 0x7f0903ea;

  public static final int tv_content = 0x7f0903eb;

  public static final int tv_count = 0x7f0903ec;

  public static final int tv_create_code = 0x7f0903ed;

  public static final int tv_cur_time = 0x7f0903ee;

  /**
   * tv_cur_time (0x7f0903ee) precedes this constant because '_' (0x5f) sorts before 'r' (0x72) at
   * the fifth letter of the suffix.
   */
  public static final int tv_current_index = 0x7f0903f0;

  public static final int tv_duration = 0x7f0903f4;

  public static final int tv_exit = 0x7f0903f6;

  public static final int tv_hint = 0x7f0903f8;

  public static final int tv_i_know = 0x7f0903f9;

  public static final int tv_info = 0x7f0903fa;

  public static final int tv_log_out = 0x7f0903fb;

  /**
   * tv_log_out (0x7f0903fb) comes just before this constant (0x7f0903fc), since '_' sorts before
   * 'o'.
   */
  public static final int tv_logo = 0x7f0903fc;

  public static final int tv_me = 0x7f0903fd;

  public static final int tv_musicStatus = 0x7f090400;

  public static final int tv_musicTime = 0x7f090401;

  public static final int tv_musicTotal = 0x7f090402;

  public static final int tv_music_name = 0x7f090403;

  public static final int tv_music_size = 0x7f090404;

  public static final int tv_name = 0x7f090405;

  public static final int tv_no_data = 0x7f090406;

  public static final int tv_price = 0x7f09040b;

  public static final int tv_price1 = 0x7f09040c;

  public static final int tv_privacy1 = 0x7f09040d;

  /**
   * As with the btn_privacy names, the suffix digit skips while the value does not: tv_privacy1 is
   * 0x7f09040d and this constant is 0x7f09040e.
   */
  public static final int tv_privacy3 = 0x7f09040e;

  public static final int tv_privacy_cancel = 0x7f09040f;

  public static final int tv_refuse = 0x7f090411;

  public static final int tv_resolution = 0x7f090412;

  public static final int tv_save = 0x7f090414;

  public static final int tv_save_pic = 0x7f090415;

  public static final int tv_sel_audio = 0x7f090416;

  public static final int tv_shape = 0x7f090419;

  public static final int tv_shapeHint = 0x7f09041a;

  public static final int tv_sign_out = 0x7f09041b;

  public static final int tv_sxdc = 0x7f09041c;

  public static final int tv_sxjx = 0x7f09041d;

  public static final int tv_text = 0x7f090420;

  public static final int tv_time = 0x7f090422;

  public static final int tv_time_end = 0x7f090423;

  public static final int tv_time_start = 0x7f090424;

  public static final int tv_tip = 0x7f090425;

  public static final int tv_title = 0x7f090426;

  public static final int tv_title1 = 0x7f090427;

  public static final int tv_title2 = 0x7f090428;

  public static final int tv_title3 = 0x7f090429;

  public static final int tv_title4 = 0x7f09042a;

  public static final int tv_title5 = 0x7f09042b;

  public static final int tv_title6 = 0x7f09042c;

  /**
   * tv_url and tv_url_1 to tv_url_5 take six consecutive values, 0x7f090433 to 0x7f090438. The
   * bare name comes first because it is a prefix of the others.
   */
  public static final int tv_url = 0x7f090433;

  public static final int tv_url_1 = 0x7f090434;

  public static final int tv_url_2 = 0x7f090435;

  public static final int tv_url_3 = 0x7f090436;

  public static final int tv_url_4 = 0x7f090437;

  public static final int tv_url_5 = 0x7f090438;

  public static final int tv_version = 0x7f090439;

  public static final int tv_video_size = 0x7f09043a;

  public static final int tv_vip = 0x7f09043b;

  public static final int tv_vip_agreement = 0x7f09043c;

  public static final int tv_yuan = 0x7f09043d;

  public static final int tv_zydc = 0x7f09043e;

  public static final int tv_zyjx = 0x7f09043f;

  public static final int vertical = 0x7f090453;

  public static final int vertical1 = 0x7f090454;

  public static final int vertical2 = 0x7f090455;

  public static final int videoView = 0x7f090457;

  /**
   * videoView (0x7f090457) sorts before this constant (0x7f09045c) because 'd' precedes 'e' at the
   * fourth letter. The names look alike but the values are distinct.
   */
  public static final int view_cut = 0x7f09045c;

  public static final int vp_pic = 0x7f090464;

  /**
   * This is the highest value here, 0x7f090465 (2131297381 in decimal). The mipmap constants start
   * at 0x7f0e0000 and the menu and raw constants use other upper halves, so no id here equals a
   * value in those classes.
   */
  public static final int webView = 0x7f090465;

  /**
   * This is the only constructor, and it is empty and private, so no instance of the class is ever
   * created.
   */
  private R$id() {}
}
