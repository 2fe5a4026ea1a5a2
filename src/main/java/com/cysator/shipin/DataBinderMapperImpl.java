/*
 * Turns an inflated layout root into its typed ViewDataBinding. It first translates the resource
 * layout id to a compact local number from 1 to 56, then checks the root view's tag before
 * building the matching binding class. getDataBinder looks up the local number in
 * INTERNAL_LAYOUT_ID_LOOKUP and rejects a missing tag. It sends numbers 1 to 50 to
 * internalGetViewDataBinding0 and 51 to 56 to internalGetViewDataBinding1, where each case
 * compares the tag with one expected string. getLayoutId goes the other way, from a tag string to
 * the resource id, through InnerLayoutIdLookup, and convertBrIdToString reads InnerBrLookup; all
 * three static tables are filled once in static initializers and must be kept in step whenever a
 * layout is added, renamed or removed.
 */
package com.cysator.shipin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cysator.shipin.databinding.ActivityAboutBindingImpl;
import com.cysator.shipin.databinding.ActivityAudioPickBindingImpl;
import com.cysator.shipin.databinding.ActivityAudioPlayBindingImpl;
import com.cysator.shipin.databinding.ActivityCropBindingImpl;
import com.cysator.shipin.databinding.ActivityExtractPicBindingImpl;
import com.cysator.shipin.databinding.ActivityImagePreviewBindingImpl;
import com.cysator.shipin.databinding.ActivityImgCropBindingImpl;
import com.cysator.shipin.databinding.ActivityLoginBindingImpl;
import com.cysator.shipin.databinding.ActivityMainBindingImpl;
import com.cysator.shipin.databinding.ActivityMeBindingImpl;
import com.cysator.shipin.databinding.ActivityMosaicBindingImpl;
import com.cysator.shipin.databinding.ActivityPrivacyBindingImpl;
import com.cysator.shipin.databinding.ActivityQraddTextBindingImpl;
import com.cysator.shipin.databinding.ActivityQrbgBindingImpl;
import com.cysator.shipin.databinding.ActivityQrcardBindingImpl;
import com.cysator.shipin.databinding.ActivityQrcodeBindingImpl;
import com.cysator.shipin.databinding.ActivityQrcolorBindingImpl;
import com.cysator.shipin.databinding.ActivityQrlogoBindingImpl;
import com.cysator.shipin.databinding.ActivityQrresultBindingImpl;
import com.cysator.shipin.databinding.ActivityQrtextBindingImpl;
import com.cysator.shipin.databinding.ActivityQrurlBindingImpl;
import com.cysator.shipin.databinding.ActivityShapeBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoAddMusicBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoAddWatermarkBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoChangeSpeedBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoCompressBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoCoverBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoCutBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoDownloadBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoExtractSoundBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoFilterBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoFormatBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoMirrorBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoPlayBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoResizeBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoReverseBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoRmWatermarkBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoSplicingBindingImpl;
import com.cysator.shipin.databinding.ActivityVideoWaterMarkBindingImpl;
import com.cysator.shipin.databinding.ActivityVipBindingImpl;
import com.cysator.shipin.databinding.ActivityWatermarkBindingImpl;
import com.cysator.shipin.databinding.ActivityWatermarkEditBindingImpl;
import com.cysator.shipin.databinding.ActivityWorkListBindingImpl;
import com.cysator.shipin.databinding.DialogEditNameBindingImpl;
import com.cysator.shipin.databinding.DialogLoadingBindingImpl;
import com.cysator.shipin.databinding.DialogTextWatermarkBindingImpl;
import com.cysator.shipin.databinding.IncludeBrushBindingImpl;
import com.cysator.shipin.databinding.IncludeTextBindingImpl;
import com.cysator.shipin.databinding.ItemColorPickerBindingImpl;
import com.cysator.shipin.databinding.ItemFramesBindingImpl;
import com.cysator.shipin.databinding.ItemVipMenuBindingImpl;
import com.cysator.shipin.databinding.ItemVipMenuxBindingImpl;
import com.cysator.shipin.databinding.ItemWorkBindingImpl;
import com.cysator.shipin.databinding.LayoutAreaCutBindingImpl;
import com.cysator.shipin.databinding.LayoutNavigationBindingImpl;
import com.cysator.shipin.databinding.LayoutSelTypeBindingImpl;
import com.xuanmutech.jiexi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so it can answer binding, layout-id and BR-name queries
 * for the layouts listed below, while collectDependencies names one further mapper to be consulted
 * alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each resource id from R.layout to a local number from 1 to 56, and the capacity 56
   * matches the number of put calls below. SparseIntArray.get returns 0 for an id that was never
   * put, so 0 means the layout is not handled here and every real entry must stay above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Numbering starts at 1, not 0, because 0 is the miss value of the lookup; the number also
    // fixes which internal method handles a layout, through (n - 1) / 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_pick, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_play, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crop, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extract_pic, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_preview, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_me, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mosaic, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qradd_text, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrbg, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcard, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcolor, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrlogo, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrresult, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrtext, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrurl, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shape, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_add_music, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_add_watermark, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_change_speed, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_compress, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_cover, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_cut, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_download, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_extract_sound, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_filter, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_format, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_mirror, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_play, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_resize, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_reverse, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_rm_watermark, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_splicing, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_water_mark, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watermark, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watermark_edit, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_list, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_name, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_text_watermark, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_brush, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_text, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_picker, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frames, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_menu, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_menux, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_work, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_area_cut, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navigation, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sel_type, 55);
    // activity_img_crop sits last with 56 even though the other activity layouts come first in
    // name order. That puts it in the second block, so it is matched in
    // internalGetViewDataBinding1, not internalGetViewDataBinding0. A new layout given 57 would
    // also land there, since (57 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img_crop, 56);
  }

  /**
   * Returns the binding for a single root view inflated from layoutId, or null when the layout is
   * not in INTERNAL_LAYOUT_ID_LOOKUP. It throws RuntimeException when a handled layout's root has
   * no tag, and the internal methods throw IllegalArgumentException when the tag is present but is
   * not the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside this table, such as one served by the dependency mapper, yields 0 and skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before dispatch because the cases match on it to confirm the view came
      // from the expected layout. Without this check a null tag would reach the cases and fail
      // there with IllegalArgumentException instead.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in blocks of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers: local 1 gives (1 - 1) / 50 = 0 and local 50 gives 49 / 50 = 0, so
      // item_vip_menu stays in the first method. Local 51 gives 50 / 50 = 1 and local 56 gives 55
      // / 50 = 1, so both go to the second method.
      if (methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // With local numbers capped at 56 the index is only ever 0 or 1. A table that grew past 100
      // entries would need a third branch and method here, or those layouts would fall through to
      // null.
      if (methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unmapped layouts only. For mapped ones the internal methods either return a
    // binding or throw, since every number from 1 to 56 has a case.
    return null;
  }

  /**
   * Overload for inflation that yields several root views. It returns null for a null or empty
   * array, checks that the first view has a tag when the layout is mapped, and returns null on
   * every path that does not throw, since no binding is built from multiple roots here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never indexes an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of any further root views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Resolves a root-view tag string to its resource layout id, the reverse direction of
   * getDataBinder. A null tag or a string not in InnerLayoutIdLookup returns 0:
   * "layout/item_work_0" returns R.layout.item_work, while "layout/item_work_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null keeps the result 0 without consulting the map; no null key is
    // stored there, so the answer would be 0 either way.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, because a missing key yields null and unboxing null
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a BR field id to its name through InnerBrLookup. Only id 0 is present, giving
   * "_all"; any other id returns null because SparseArray.get returns null for keys it does not
   * hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on: a single base-adapters mapper from the androidx
   * data binding library, so the list is sized for one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for local numbers 1 to 50, the block getDataBinder selects with index 0.
   * Each case accepts exactly one tag string and constructs the matching BindingImpl with the
   * given component and view. Any other tag, including one for the right layout with a different
   * suffix, throws IllegalArgumentException carrying the received value, and a number outside 1 to
   * 50 matches no case and returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Case order in a switch does not affect matching, so listing 50 ahead of 1 behaves the same
      // as listing it last. What matters is that 50 belongs in this method, because (50 - 1) / 50
      // = 0.
      case  50: {
        // Calling equals on the string literal avoids NullPointerException. It also makes a tag
        // that is not a String compare false, which leads to the exception below rather than a
        // ClassCastException.
        if ("layout/item_vip_menu_0".equals(tag)) {
          return new ItemVipMenuBindingImpl(component, view);
        }
        // The message names the layout and echoes the tag. A root view from another layout, say
        // one tagged "layout/item_work_0", is therefore reported as an invalid item_vip_menu tag.
        throw new IllegalArgumentException("The tag for item_vip_menu is invalid. Received: " + tag);
      }
      case  1: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_audio_pick_0".equals(tag)) {
          return new ActivityAudioPickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_pick is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_audio_play_0".equals(tag)) {
          return new ActivityAudioPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_play is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_crop_0".equals(tag)) {
          return new ActivityCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_extract_pic_0".equals(tag)) {
          return new ActivityExtractPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_extract_pic is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_image_preview_0".equals(tag)) {
          return new ActivityImagePreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_main is local 8. Its tag string here must equal its key in InnerLayoutIdLookup,
      // so renaming the layout means updating the number table, this case and that key together.
      case  8: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_me_0".equals(tag)) {
          return new ActivityMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_me is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_mosaic_0".equals(tag)) {
          return new ActivityMosaicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mosaic is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_privacy_0".equals(tag)) {
          return new ActivityPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_qradd_text_0".equals(tag)) {
          return new ActivityQraddTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qradd_text is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_qrbg_0".equals(tag)) {
          return new ActivityQrbgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrbg is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_qrcard_0".equals(tag)) {
          return new ActivityQrcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcard is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_qrcode_0".equals(tag)) {
          return new ActivityQrcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/activity_qrcolor_0".equals(tag)) {
          return new ActivityQrcolorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcolor is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/activity_qrlogo_0".equals(tag)) {
          return new ActivityQrlogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrlogo is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/activity_qrresult_0".equals(tag)) {
          return new ActivityQrresultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrresult is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/activity_qrtext_0".equals(tag)) {
          return new ActivityQrtextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrtext is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/activity_qrurl_0".equals(tag)) {
          return new ActivityQrurlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrurl is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/activity_shape_0".equals(tag)) {
          return new ActivityShapeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shape is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/activity_video_add_music_0".equals(tag)) {
          return new ActivityVideoAddMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_add_music is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/activity_video_add_watermark_0".equals(tag)) {
          return new ActivityVideoAddWatermarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_add_watermark is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/activity_video_change_speed_0".equals(tag)) {
          return new ActivityVideoChangeSpeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_change_speed is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/activity_video_compress_0".equals(tag)) {
          return new ActivityVideoCompressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_compress is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/activity_video_cover_0".equals(tag)) {
          return new ActivityVideoCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_cover is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/activity_video_cut_0".equals(tag)) {
          return new ActivityVideoCutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_cut is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/activity_video_download_0".equals(tag)) {
          return new ActivityVideoDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_download is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/activity_video_extract_sound_0".equals(tag)) {
          return new ActivityVideoExtractSoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_extract_sound is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/activity_video_filter_0".equals(tag)) {
          return new ActivityVideoFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_filter is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/activity_video_format_0".equals(tag)) {
          return new ActivityVideoFormatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_format is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/activity_video_mirror_0".equals(tag)) {
          return new ActivityVideoMirrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_mirror is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/activity_video_play_0".equals(tag)) {
          return new ActivityVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/activity_video_resize_0".equals(tag)) {
          return new ActivityVideoResizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_resize is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/activity_video_reverse_0".equals(tag)) {
          return new ActivityVideoReverseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_reverse is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/activity_video_rm_watermark_0".equals(tag)) {
          return new ActivityVideoRmWatermarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_rm_watermark is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/activity_video_splicing_0".equals(tag)) {
          return new ActivityVideoSplicingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_splicing is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/activity_video_water_mark_0".equals(tag)) {
          return new ActivityVideoWaterMarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_water_mark is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/activity_vip_0".equals(tag)) {
          return new ActivityVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/activity_watermark_0".equals(tag)) {
          return new ActivityWatermarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watermark is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/activity_watermark_edit_0".equals(tag)) {
          return new ActivityWatermarkEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watermark_edit is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/activity_work_list_0".equals(tag)) {
          return new ActivityWorkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_work_list is invalid. Received: " + tag);
      }
      // Dialog, include and item layouts, locals 43 to 49, are dispatched exactly like the
      // activity layouts above; the mapper tells them apart only by local number and tag.
      case  43: {
        if ("layout/dialog_edit_name_0".equals(tag)) {
          return new DialogEditNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_name is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/dialog_text_watermark_0".equals(tag)) {
          return new DialogTextWatermarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_text_watermark is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/include_brush_0".equals(tag)) {
          return new IncludeBrushBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_brush is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/include_text_0".equals(tag)) {
          return new IncludeTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_text is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/item_color_picker_0".equals(tag)) {
          return new ItemColorPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_color_picker is invalid. Received: " + tag);
      }
      // Local 49 is the last sequential case in this method; 50 also belongs here and appears as
      // the first case of the switch.
      case  49: {
        if ("layout/item_frames_0".equals(tag)) {
          return new ItemFramesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_frames is invalid. Received: " + tag);
      }
    }
    // Reached only when a caller passes a number with no case here, for instance 51; getDataBinder
    // never routes such a number to this method.
    return null;
  }

  /**
   * Handles local numbers 51 to 56, the block getDataBinder selects with index 1, using the same
   * single-tag check and exception as internalGetViewDataBinding0. A new layout numbered 57 to 100
   * would need its case added here.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // item_vip_menux, local 51, is the first entry past the 50-per-method split: (51 - 1) / 50 =
      // 1.
      case  51: {
        if ("layout/item_vip_menux_0".equals(tag)) {
          return new ItemVipMenuxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_menux is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/item_work_0".equals(tag)) {
          return new ItemWorkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_work is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/layout_area_cut_0".equals(tag)) {
          return new LayoutAreaCutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_area_cut is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/layout_navigation_0".equals(tag)) {
          return new LayoutNavigationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_navigation is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/layout_sel_type_0".equals(tag)) {
          return new LayoutSelTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sel_type is invalid. Received: " + tag);
      }
      // activity_img_crop is matched here by its local number 56, not by its name-order position
      // among the activity layouts.
      case  56: {
        if ("layout/activity_img_crop_0".equals(tag)) {
          return new ActivityImgCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_img_crop is invalid. Received: " + tag);
      }
    }
    // Returned for numbers 1 to 50 or any other value without a case, none of which getDataBinder
    // passes here.
    return null;
  }

  /**
   * Holds the names of BR ids for convertBrIdToString. Its only entry is 0, named "_all", so this
   * mapper resolves no other bindable property names.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps each root-view tag string to its resource layout id for getLayoutId. It holds the same 56
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP, and each key is the exact string the internal methods
   * compare against. A tag that getLayoutId resolves is therefore also accepted by getDataBinder
   * for the returned id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Keys follow the pattern layout/<layout name>_0. A misspelt key would leave getLayoutId
      // returning 0 for that layout while getDataBinder still worked, because the two paths hold
      // separate copies of each string.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_audio_pick_0", R.layout.activity_audio_pick);
      sKeys.put("layout/activity_audio_play_0", R.layout.activity_audio_play);
      sKeys.put("layout/activity_crop_0", R.layout.activity_crop);
      sKeys.put("layout/activity_extract_pic_0", R.layout.activity_extract_pic);
      sKeys.put("layout/activity_image_preview_0", R.layout.activity_image_preview);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_me_0", R.layout.activity_me);
      sKeys.put("layout/activity_mosaic_0", R.layout.activity_mosaic);
      sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
      sKeys.put("layout/activity_qradd_text_0", R.layout.activity_qradd_text);
      sKeys.put("layout/activity_qrbg_0", R.layout.activity_qrbg);
      sKeys.put("layout/activity_qrcard_0", R.layout.activity_qrcard);
      sKeys.put("layout/activity_qrcode_0", R.layout.activity_qrcode);
      sKeys.put("layout/activity_qrcolor_0", R.layout.activity_qrcolor);
      sKeys.put("layout/activity_qrlogo_0", R.layout.activity_qrlogo);
      sKeys.put("layout/activity_qrresult_0", R.layout.activity_qrresult);
      sKeys.put("layout/activity_qrtext_0", R.layout.activity_qrtext);
      sKeys.put("layout/activity_qrurl_0", R.layout.activity_qrurl);
      sKeys.put("layout/activity_shape_0", R.layout.activity_shape);
      sKeys.put("layout/activity_video_add_music_0", R.layout.activity_video_add_music);
      sKeys.put("layout/activity_video_add_watermark_0", R.layout.activity_video_add_watermark);
      sKeys.put("layout/activity_video_change_speed_0", R.layout.activity_video_change_speed);
      sKeys.put("layout/activity_video_compress_0", R.layout.activity_video_compress);
      sKeys.put("layout/activity_video_cover_0", R.layout.activity_video_cover);
      sKeys.put("layout/activity_video_cut_0", R.layout.activity_video_cut);
      sKeys.put("layout/activity_video_download_0", R.layout.activity_video_download);
      sKeys.put("layout/activity_video_extract_sound_0", R.layout.activity_video_extract_sound);
      sKeys.put("layout/activity_video_filter_0", R.layout.activity_video_filter);
      sKeys.put("layout/activity_video_format_0", R.layout.activity_video_format);
      sKeys.put("layout/activity_video_mirror_0", R.layout.activity_video_mirror);
      sKeys.put("layout/activity_video_play_0", R.layout.activity_video_play);
      sKeys.put("layout/activity_video_resize_0", R.layout.activity_video_resize);
      sKeys.put("layout/activity_video_reverse_0", R.layout.activity_video_reverse);
      sKeys.put("layout/activity_video_rm_watermark_0", R.layout.activity_video_rm_watermark);
      sKeys.put("layout/activity_video_splicing_0", R.layout.activity_video_splicing);
      sKeys.put("layout/activity_video_water_mark_0", R.layout.activity_video_water_mark);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_watermark_0", R.layout.activity_watermark);
      sKeys.put("layout/activity_watermark_edit_0", R.layout.activity_watermark_edit);
      sKeys.put("layout/activity_work_list_0", R.layout.activity_work_list);
      sKeys.put("layout/dialog_edit_name_0", R.layout.dialog_edit_name);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_text_watermark_0", R.layout.dialog_text_watermark);
      sKeys.put("layout/include_brush_0", R.layout.include_brush);
      sKeys.put("layout/include_text_0", R.layout.include_text);
      sKeys.put("layout/item_color_picker_0", R.layout.item_color_picker);
      sKeys.put("layout/item_frames_0", R.layout.item_frames);
      // item_vip_menu and item_vip_menux are separate keys that differ only by the trailing x.
      // HashMap compares keys in full, so neither shadows the other and both must be listed.
      sKeys.put("layout/item_vip_menu_0", R.layout.item_vip_menu);
      sKeys.put("layout/item_vip_menux_0", R.layout.item_vip_menux);
      sKeys.put("layout/item_work_0", R.layout.item_work);
      sKeys.put("layout/layout_area_cut_0", R.layout.layout_area_cut);
      sKeys.put("layout/layout_navigation_0", R.layout.layout_navigation);
      sKeys.put("layout/layout_sel_type_0", R.layout.layout_sel_type);
      // Listed last, as in INTERNAL_LAYOUT_ID_LOOKUP. Insertion order does not affect HashMap
      // lookups; what matters is that every layout in the number table also has a key here.
      sKeys.put("layout/activity_img_crop_0", R.layout.activity_img_crop);
    }
  }
}
