/*
 * Lists audio files from the shared media store. queryAll matches file names and queryAllByType
 * matches file paths against a source app's folders. Both build a selection that query extends
 * with a minimum duration and a non-zero size, and query then reads the rows, newest first, into
 * LocalMediaBean objects.
 */
package com.cysator.shipin.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.cysator.shipin.model.LocalMediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 从媒体库查询音频：按名称搜索，或按来源应用的保存目录筛选
 */
public class AudioPickUtils {

    /**
     * Each constant lists folder fragments that may match anywhere in a file's path, so no full
     * storage root is needed.
     */
    public enum MusicFromType {
        QQ("/tencent/QQfile_recv/", "/com.tencent.mobileqq/Tencent/QQfile_recv/"),
        WECHAT("/tencent/MicroMsg/Download/", "/com.tencent.mm/MicroMsg/Download/", "/Download/WeiXin/"),
        RECORDING("/Recordings/", "/Sounds/", "/Recorder/", "/MIUI/sound_recorder/"),
        WANGYIYUN("/netease/cloudmusic/"),
        KUGOU("/kgmusic/", "/kugou/"),
        QQMUSIC("/qqmusic/");

        //来源应用保存音频的目录
        private final String[] folders;

        MusicFromType(String... folders) {
            this.folders = folders;
        }
    }

    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATE_ADDED
    };

    /**
     * 名称包含关键字的音频
     */
    public static List<LocalMediaBean> queryAll(Context context, String keyword) {
        // The keyword is a bound argument wrapped in %, so any name containing it matches; a % or
        // _ inside the keyword also acts as a LIKE wildcard.
        return query(context, MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{"%" + keyword + "%"});
    }

    /**
     * 来源应用目录下的音频
     */
    public static List<LocalMediaBean> queryAllByType(Context context, MusicFromType type) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[type.folders.length];
        for (int i = 0; i < type.folders.length; i++) {
            // Builds one OR group, so WECHAT gives (_data LIKE ? OR _data LIKE ? OR _data LIKE ?).
            // The brackets matter because query appends AND terms, which would otherwise bind only
            // to the last folder. Each constant has at least one folder, so the opening bracket is
            // always written.
            selection.append(i == 0 ? "(" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%" + type.folders[i] + "%";
        }
        return query(context, selection.append(")").toString(), args);
    }

    private static List<LocalMediaBean> query(Context context, String selection, String[] args) {
        List<LocalMediaBean> list = new ArrayList<>();
        //与音频列表一样只取 1 秒以上的文件
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection + " AND " + MediaStore.MediaColumns.DURATION + " >= 1000 AND " + MediaStore.MediaColumns.SIZE + " > 0",
                args, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                // Column indexes follow the order of PROJECTION, so reordering that array shifts
                // every read here.
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                long duration = cursor.getLong(4);
                // From Android Q the first location is the content URI built from the row id; on
                // earlier versions it is the file path.
                list.add(new LocalMediaBean(id, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? uri.toString() : path, path,
                        cursor.getString(2), cursor.getString(3), duration, cursor.getString(5), 0, 0,
                        cursor.getLong(6), cursor.getLong(7), cursor.getLong(8), 0L, duration));
            }
        }
        return list;
    }
}
