// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served): the image loader the album uses.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
