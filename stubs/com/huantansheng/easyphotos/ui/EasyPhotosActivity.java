// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served): a small album screen listing
// the device's media of the filtered kind (MediaStore) with their thumbnails; the chosen ones, up to
// the count, go to the callback when 完成 is pressed.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.AlbumBuilder;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    public static final String EXTRA_FILTER = "keyOfEasyPhotosFilter";

    private final List<Photo> photos = new ArrayList<>();
    private SelectCallback callback;
    private ListView listView;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = AlbumBuilder.takeCallback();
        count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        String[] filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        // Lists videos only when the filter names video, and images otherwise, so a filter with
        // both kinds shows just videos. EasyPhotos can list both kinds together.
        boolean video = filter != null && Arrays.asList(filter).contains("video");
        loadMedia(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<Photo>(this, android.R.layout.simple_list_item_multiple_choice,
                android.R.id.text1, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View text = super.getView(position, null, parent);
                ((TextView) text.findViewById(android.R.id.text1)).setText(photos.get(position).name);
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                AlbumBuilder.getImageEngine().loadPhoto(getContext(), photos.get(position).uri, thumb);
                row.addView(thumb, new LinearLayout.LayoutParams(120, 120));
                row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.getCheckedItemCount() > count) {
                listView.setItemChecked(position, false);
            }
        });
        Button btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setOnClickListener(v -> done());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(btnDone);
        setContentView(root);
    }

    private void loadMedia(Uri contentUri) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = getContentResolver().query(contentUri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                photos.add(new Photo(cursor.getString(1), ContentUris.withAppendedId(contentUri, cursor.getLong(0)),
                        cursor.getString(2), cursor.getLong(3), cursor.getLong(4)));
            }
        }
    }

    private void done() {
        ArrayList<Photo> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < photos.size(); i++) {
            if (checked.get(i)) {
                result.add(photos.get(i));
            }
        }
        if (result.isEmpty()) {
            return;
        }
        finish();
        if (callback != null) {
            // The second argument is always false here. EasyPhotos passes the state of its
            // original-picture switch.
            callback.onResult(result, false);
        }
    }
}
