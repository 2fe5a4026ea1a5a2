/*
 * Maps each mipmap image name to a fixed int. Platform calls such as ImageView.setImageResource or
 * Resources.getDrawable take that int to load the image. As with the view ids, each field is a
 * compile-time constant copied into every class that reads it, and the class keeps no state.
 * Values rise strictly in the ASCII order of the names, and all share the upper half 0x7f0e, so
 * none equals a view, menu or raw id.
 */
package com.cysator.shipin;

/**
 * The class is final and has only a private constructor, so code uses its static fields alone.
 */
public final class R$mipmap {
  /**
   * This is the lowest value in the class. 0x7f0e0000 is 2130706432 + 917504 = 2131623936 in
   * decimal.
   */
  public static final int alipay = 0x7f0e0000;

  public static final int back_white = 0x7f0e0001;

  /**
   * The values 0x7f0e0002 to 0x7f0e0004 have no name here, so this constant sits four above
   * back_white. Values are not dense and must never be computed from a neighbour.
   */
  public static final int btn_bg = 0x7f0e0005;

  public static final int check_mark = 0x7f0e0006;

  public static final int choice_color = 0x7f0e0007;

  public static final int choice_white = 0x7f0e0008;

  public static final int complete = 0x7f0e0009;

  public static final int craete_qr_code = 0x7f0e000a;

  public static final int del_2 = 0x7f0e000b;

  public static final int file = 0x7f0e0012;

  /**
   * The filter_ images run without gaps from this constant (0x7f0e0013) to filter_vignette
   * (0x7f0e002a), which is 0x2a − 0x13 + 1 = 24 entries. Their order is alphabetical, so
   * filter_none lands 16th at 0x7f0e0022, not first. A picker that needs it first must place it
   * there by name.
   */
  public static final int filter_auto_fit = 0x7f0e0013;

  public static final int filter_black_white = 0x7f0e0014;

  public static final int filter_brightness = 0x7f0e0015;

  public static final int filter_contrast = 0x7f0e0016;

  public static final int filter_cross_process = 0x7f0e0017;

  public static final int filter_documentary = 0x7f0e0018;

  public static final int filter_due_tone = 0x7f0e0019;

  public static final int filter_fill_light = 0x7f0e001a;

  public static final int filter_fish_eye = 0x7f0e001b;

  public static final int filter_flip_horizontal = 0x7f0e001c;

  public static final int filter_flip_vertical = 0x7f0e001d;

  public static final int filter_grain = 0x7f0e001e;

  public static final int filter_gray_scale = 0x7f0e001f;

  public static final int filter_lomish = 0x7f0e0020;

  public static final int filter_negative = 0x7f0e0021;

  public static final int filter_none = 0x7f0e0022;

  public static final int filter_posterize = 0x7f0e0023;

  public static final int filter_rotate = 0x7f0e0024;

  public static final int filter_saturate = 0x7f0e0025;

  public static final int filter_sepia = 0x7f0e0026;

  public static final int filter_sharpen = 0x7f0e0027;

  public static final int filter_temperature = 0x7f0e0028;

  public static final int filter_tint = 0x7f0e0029;

  public static final int filter_vignette = 0x7f0e002a;

  public static final int home_banner = 0x7f0e002e;

  public static final int home_banner_2 = 0x7f0e002f;

  /**
   * home_banner (0x7f0e002e), home_banner_2 (0x7f0e002f) and this constant (0x7f0e0030) are three
   * separate images. '_' (0x5f) sorts before 's' (0x73), which fixes their order.
   */
  public static final int home_banners = 0x7f0e0030;

  public static final int ic_add_image_mark = 0x7f0e0031;

  public static final int ic_add_text_mark = 0x7f0e0032;

  public static final int ic_add_watermark = 0x7f0e0033;

  public static final int ic_arrow_right = 0x7f0e0034;

  public static final int ic_audio_default = 0x7f0e0035;

  public static final int ic_audio_pause = 0x7f0e0036;

  public static final int ic_audio_play = 0x7f0e0037;

  public static final int ic_banner = 0x7f0e0038;

  public static final int ic_bg_vip = 0x7f0e0039;

  public static final int ic_black_arrow_down = 0x7f0e003a;

  public static final int ic_cb_nor = 0x7f0e003e;

  public static final int ic_cb_sel = 0x7f0e003f;

  public static final int ic_check_circle_nor = 0x7f0e0040;

  public static final int ic_check_circle_sel = 0x7f0e0041;

  public static final int ic_close_circle = 0x7f0e0042;

  public static final int ic_cut_lb = 0x7f0e0044;

  public static final int ic_default_avatar = 0x7f0e0045;

  public static final int ic_delete = 0x7f0e0046;

  public static final int ic_edit = 0x7f0e0048;

  public static final int ic_format_video = 0x7f0e004a;

  public static final int ic_head = 0x7f0e004b;

  public static final int ic_jiaobiao = 0x7f0e004c;

  public static final int ic_launcher = 0x7f0e004d;

  public static final int ic_like = 0x7f0e004e;

  public static final int ic_me = 0x7f0e004f;

  public static final int ic_me_about = 0x7f0e0050;

  public static final int ic_me_audio = 0x7f0e0051;

  public static final int ic_me_contact = 0x7f0e0052;

  public static final int ic_me_praise = 0x7f0e0053;

  public static final int ic_me_share = 0x7f0e0054;

  public static final int ic_me_video = 0x7f0e0055;

  public static final int ic_mirror_sxdc = 0x7f0e0057;

  public static final int ic_mirror_sxjx = 0x7f0e0058;

  public static final int ic_mirror_zydc = 0x7f0e0059;

  public static final int ic_mirror_zyjx = 0x7f0e005a;

  public static final int ic_no_data = 0x7f0e005b;

  public static final int ic_pause = 0x7f0e005c;

  public static final int ic_pay_tui = 0x7f0e005d;

  public static final int ic_pick_auio = 0x7f0e005e;

  public static final int ic_play = 0x7f0e005f;

  public static final int ic_play_music = 0x7f0e0060;

  public static final int ic_rm_watermark = 0x7f0e0061;

  public static final int ic_search = 0x7f0e0063;

  public static final int ic_shrink_video = 0x7f0e0064;

  public static final int ic_video_back = 0x7f0e0065;

  public static final int ic_video_cut = 0x7f0e0066;

  public static final int ic_video_mirror = 0x7f0e0067;

  public static final int ic_video_republish = 0x7f0e0068;

  public static final int ic_video_size = 0x7f0e0069;

  public static final int ic_video_thumb_handle = 0x7f0e006a;

  public static final int ic_video_watermark = 0x7f0e006b;

  public static final int ic_vip = 0x7f0e006c;

  public static final int ic_vip_ads = 0x7f0e006d;

  public static final int ic_vip_banner = 0x7f0e006e;

  public static final int ic_vip_feature = 0x7f0e006f;

  public static final int ic_vip_gcbc = 0x7f0e0070;

  public static final int ic_vip_limit = 0x7f0e0071;

  public static final int ic_vip_req = 0x7f0e0072;

  public static final int ic_vip_unlock = 0x7f0e0073;

  public static final int ic_vip_zsbz = 0x7f0e0074;

  public static final int ic_vip_zskf = 0x7f0e0075;

  public static final int ic_wx_login = 0x7f0e0076;

  public static final int item_right = 0x7f0e0084;

  public static final int kugou_logo = 0x7f0e0085;

  public static final int load = 0x7f0e0086;

  public static final int logo_alipay = 0x7f0e0087;

  public static final int logo_qq = 0x7f0e0088;

  public static final int logo_taobao = 0x7f0e0089;

  public static final int logo_wechat = 0x7f0e008a;

  public static final int logo_weibo = 0x7f0e008b;

  public static final int nav_icon_back = 0x7f0e008c;

  public static final int no_select_clear = 0x7f0e008d;

  /**
   * '_' sorts before 'n', so no_select_clear (0x7f0e008d) precedes this constant (0x7f0e008e).
   */
  public static final int non_members = 0x7f0e008e;

  public static final int pic_watermakr = 0x7f0e008f;

  public static final int qq_logo = 0x7f0e0090;

  public static final int qq_music_logo = 0x7f0e0091;

  public static final int qushuiyin_banner = 0x7f0e0092;

  public static final int record_logo = 0x7f0e0095;

  public static final int redo_2 = 0x7f0e0096;

  public static final int select_clear = 0x7f0e0097;

  /**
   * shape_1 to shape_5 are consecutive, 0x7f0e0098 to 0x7f0e009c. The next name, undo_2, skips
   * 0x7f0e009d, so a loop past shape_5 would hit an unnamed value.
   */
  public static final int shape_1 = 0x7f0e0098;

  public static final int shape_2 = 0x7f0e0099;

  public static final int shape_3 = 0x7f0e009a;

  public static final int shape_4 = 0x7f0e009b;

  public static final int shape_5 = 0x7f0e009c;

  public static final int undo_2 = 0x7f0e009e;

  public static final int video_add_music = 0x7f0e009f;

  public static final int video_back = 0x7f0e00a0;

  public static final int video_change_speed = 0x7f0e00a1;

  public static final int video_cover = 0x7f0e00a2;

  public static final int video_extract_sound = 0x7f0e00a3;

  public static final int video_filter = 0x7f0e00a4;

  /**
   * Digits sort before letters, so this constant is the first of the ten video_filter_ variants,
   * which run without gaps from 0x7f0e00a5 to 0x7f0e00ae. video_filter_none comes last, so a list
   * in value order ends with it.
   */
  public static final int video_filter_1977 = 0x7f0e00a5;

  public static final int video_filter_antique = 0x7f0e00a6;

  public static final int video_filter_brannan = 0x7f0e00a7;

  public static final int video_filter_cool = 0x7f0e00a8;

  public static final int video_filter_freud = 0x7f0e00a9;

  public static final int video_filter_hefe = 0x7f0e00aa;

  public static final int video_filter_hudson = 0x7f0e00ab;

  public static final int video_filter_inkwell = 0x7f0e00ac;

  public static final int video_filter_nashville = 0x7f0e00ad;

  public static final int video_filter_none = 0x7f0e00ae;

  public static final int video_splicing = 0x7f0e00af;

  public static final int wangyi_logo = 0x7f0e00b0;

  public static final int watermark_add_icon = 0x7f0e00b2;

  public static final int wechat_logo = 0x7f0e00b3;

  /**
   * This is the highest value here, 0x7f0e00b4.
   */
  public static final int wxpay = 0x7f0e00b4;

  /**
   * This is the only constructor, and it is private, so the class is never instantiated.
   */
  private R$mipmap() {}
}
