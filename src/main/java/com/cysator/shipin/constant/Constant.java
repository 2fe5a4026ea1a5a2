/*
 * Holds the public DCIM/jiexi output folder for processed files and codes 0 to 4 for watermark
 * shapes.
 */
package com.cysator.shipin.constant;

import android.os.Environment;

import java.io.File;

public class Constant {

    //所有工具处理后的文件保存目录
    public static final String DEST_FILE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/jiexi";

    static {
        // Runs once, when the class is first used; a folder that already exists is left as it is.
        new File(DEST_FILE_DIR).mkdirs();
    }

    //形状水印类型
    public static final int HOLLOW_SQUARE = 0;
    public static final int HOLLOW_CIRCLE = 1;
    public static final int SOLID_SQUARE = 2;
    public static final int SOLID_CIRCLE = 3;
    public static final int ARROW = 4;
}
