/*
 * Holds cache-directory paths for a temporary QR logo and background image. They are built from
 * BaseUtils' context when the interface is first used.
 */
package com.cysator.shipin.constant;

import com.cysator.shipin.utils.BaseUtils;

public interface FileConstant {

    //临时的二维码中间的logo
    String QR_LOGO_TEMP = BaseUtils.getContext().getCacheDir() + "/tempPic/qr_logo.png";

    //临时的二维码背景
    String QR_BG_TEMP = BaseUtils.getContext().getCacheDir() + "/tempPic/qr_bg.png";

}
