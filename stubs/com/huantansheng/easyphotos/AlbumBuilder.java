// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served): the picker's settings; start()
// opens ui.EasyPhotosActivity and hands the chosen media to the callback.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    static ImageEngine imageEngine;
    static SelectCallback callback;

    private final Activity activity;
    private int count = 1;
    private String[] filter = {"image"};

    AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        AlbumBuilder.imageEngine = imageEngine;
    }

    /**
     * The authority is ignored here, as is setCleanMenu. In EasyPhotos, the authority names the
     * FileProvider used for camera captures.
     */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder filter(String... types) {
        this.filter = types;
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(SelectCallback callback) {
        AlbumBuilder.callback = callback;
        Intent intent = new Intent(activity, EasyPhotosActivity.class);
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, count);
        intent.putExtra(EasyPhotosActivity.EXTRA_FILTER, filter);
        activity.startActivity(intent);
    }

    public static ImageEngine getImageEngine() {
        return imageEngine;
    }

    public static SelectCallback takeCallback() {
        SelectCallback result = callback;
        callback = null;
        return result;
    }
}
