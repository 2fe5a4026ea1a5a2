/*
 * Makes real media files with ffmpeg, reads them back with ffprobe, and feeds what it reads into
 * Robolectric's media shadows and into a SQLite-backed provider for the "media" authority, so that
 * app code under test sees the file's true duration, size and bitrate. A test first makes a file
 * (video, audio), then registers it where the app will look: describe for MediaMetadataRetriever,
 * Store.add for MediaStore listings, and prepare once a screen has set its VideoView listener.
 * Store's table is static and outlives each test; AppTestCase's freshInstall empties it through
 * Store.reset. pick drives the EasyPhotos picker that a screen has already opened.
 */
package com.cysator.shipin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real media made and read back by Debian's ffmpeg, and the phone's part in playing and listing it. */
public final class Media {
    private Media() {
    }

    /**
     * Runs ffmpeg with "-v error" so that only errors are logged, and with "-y" so that an
     * existing output file is overwritten. Standard error is merged into standard output and read
     * to the end before waitFor, so a chatty process cannot stall on a full pipe. A non-zero exit
     * fails the test and shows the full command with its log.
     */
    public static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("ffmpeg " + command + ": " + log, 0, process.waitFor());
    }

    /** A test-pattern video of the given length and size, with a 440 Hz tone when audio is asked for. */
    public static File video(File dir, String name, double seconds, int width, int height, boolean audio)
            throws IOException, InterruptedException {
        File out = new File(dir, name);
        // The testsrc input runs at 25 frames a second, so two seconds gives 50 frames of the
        // pattern.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (audio) {
            // The tone is a second lavfi input, and "-shortest" below cuts the output at the
            // shorter stream, so both streams end together.
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // yuv420p keeps the H.264 output in the pixel format most decoders accept; the output path
        // must come last.
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", out.getAbsolutePath()));
        ffmpeg(args.toArray(new String[0]));
        return out;
    }

    public static File audio(File dir, String name, double seconds, int frequency) throws IOException, InterruptedException {
        File out = new File(dir, name);
        // ffmpeg picks the container and codec from the extension of name.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=" + frequency + ":duration=" + seconds, out.getAbsolutePath());
        return out;
    }

    /** What ffprobe reads of a file: its format and streams. */
    public static JsonObject probe(File file) throws IOException, InterruptedException {
        // Only standard output is read, and the JSON holds the "format" and "streams" sections.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_format", "-show_streams", "-of", "json",
                file.getAbsolutePath()).start();
        String json = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("ffprobe " + file, 0, process.waitFor());
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static double duration(File file) throws IOException, InterruptedException {
        // Seconds as a double, for example "2.000000" gives 2.0; callers turn this into
        // milliseconds by multiplying by 1000 and truncating, so 2.0 becomes 2000.
        return probe(file).getAsJsonObject("format").get("duration").getAsDouble();
    }

    /** The first stream of the type ("video" or "audio"), or null. */
    public static JsonObject stream(File file, String type) throws IOException, InterruptedException {
        // Returns the first stream whose codec_type matches, so a file with two video streams
        // reports only the first.
        JsonArray streams = probe(file).getAsJsonArray("streams");
        for (JsonElement stream : streams) {
            if (type.equals(stream.getAsJsonObject().get("codec_type").getAsString())) {
                return stream.getAsJsonObject();
            }
        }
        return null;
    }

    /** The phone's media decoders: what MediaMetadataRetriever reports for the file, by path and by uri. */
    public static void describe(Context context, File file, Uri uri) throws IOException, InterruptedException {
        // values and ids line up by index: duration in milliseconds, then width, then height. For
        // an audio-only file there is no video stream, so width and height are null and skipped,
        // and only the duration is registered. Each value is keyed both by path and, when a uri is
        // given, by context and uri, because the shadow retriever returns metadata only for the
        // data source it was set with. Every probe call starts a new ffprobe process.
        JsonObject video = stream(file, "video");
        String[] values = {String.valueOf((long) (duration(file) * 1000)),
                video == null ? null : video.get("width").getAsString(),
                video == null ? null : video.get("height").getAsString()};
        int[] ids = {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] == null) {
                continue;
            }
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()), ids[i], values[i]);
            if (uri != null) {
                ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), ids[i], values[i]);
            }
        }
        // Bitrate and rotation are keyed by path only, so a retriever opened by uri does not see
        // them.
        String bitrate = probe(file).getAsJsonObject("format").get("bit_rate").getAsString();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_BITRATE, bitrate);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** The player's part: the VideoView's video is prepared, with the file's size and duration. */
    public static MediaPlayer prepare(VideoView view, File file) throws Exception {
        // The media info must be registered for this data source before setDataSource and prepare,
        // so that the shadow player knows the duration in milliseconds.
        MediaPlayer player = new MediaPlayer();
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) (duration(file) * 1000), 0));
        player.setDataSource(file.getAbsolutePath());
        player.prepare();
        JsonObject video = stream(file, "video");
        ShadowMediaPlayer shadow = shadowOf(player);
        // The video's width and height are written into the shadow's fields so that the screen's
        // listener reads the file's real size from the player; audio-only files leave them
        // untouched.
        if (video != null) {
            ReflectionHelpers.setField(shadow, "videoWidth", video.get("width").getAsInt());
            ReflectionHelpers.setField(shadow, "videoHeight", video.get("height").getAsInt());
        }
        // The listener is the one the screen set on its VideoView, so prepare must be called after
        // the screen is set up, or the assertion fails. Calling it directly stands for playback
        // becoming ready.
        MediaPlayer.OnPreparedListener listener = shadowOf(view).getOnPreparedListener();
        assertNotNull("the screen listens for its video", listener);
        listener.onPrepared(player);
        return player;
    }

    /** The phone's MediaStore, listing the files a test adds (a provider for the "media" authority). */
    public static class Store extends ContentProvider {
        /**
         * An in-memory database created once and kept in a static, so rows survive from one test
         * to the next until reset is called.
         */
        private static SQLiteDatabase db;

        /** Lists the file as MediaStore would (kind "video", "images" or "audio") and returns its content uri. */
        public static Uri add(File file, String kind, String mimeType) throws IOException, InterruptedException {
            // Registering the provider on every add makes the "media" authority resolve to Store
            // in whichever test is running.
            Robolectric.setupContentProvider(Store.class, "media");
            if (db == null) {
                // The columns use MediaStore's names, so code that projects those names reads them
                // from this table.
                db = SQLiteDatabase.create(null);
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, _display_name TEXT,"
                        + " title TEXT, _data TEXT, _size INTEGER, duration INTEGER, mime_type TEXT, date_added INTEGER,"
                        + " date_modified INTEGER, width INTEGER, height INTEGER, bucket_id INTEGER,"
                        + " bucket_display_name TEXT, relative_path TEXT, artist TEXT, album TEXT, album_id INTEGER,"
                        + " media_type INTEGER, orientation INTEGER DEFAULT 0)");
            }
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            // media_type is the kind's index in the list: "images" is 1, "audio" is 2, "video" is
            // 3, and any other kind gets -1.
            values.put("media_type", Arrays.asList("", "images", "audio", "video").indexOf(kind));
            values.put("_display_name", file.getName());
            // Only the last extension is stripped: "clip.mp4" becomes "clip", and "a.b.mp4"
            // becomes "a.b".
            values.put("title", file.getName().replaceAll("\\.[^.]*$", ""));
            values.put("_data", file.getAbsolutePath());
            values.put("_size", file.length());
            values.put("duration", (long) (duration(file) * 1000));
            values.put("mime_type", mimeType);
            // MediaStore dates are in seconds, hence the division by 1000.
            values.put("date_added", System.currentTimeMillis() / 1000);
            values.put("date_modified", System.currentTimeMillis() / 1000);
            // Files in the same folder get the same bucket_id from the hash of the parent path, so
            // a picker groups them under that folder's name.
            values.put("bucket_id", file.getParent().hashCode());
            values.put("bucket_display_name", file.getParentFile().getName());
            values.put("relative_path", file.getParentFile().getName() + "/");
            long id = db.insert("files", null, values);
            return Uri.parse("content://media/external/" + kind + "/media/" + id);
        }

        /**
         * Deletes the rows but keeps the table. AUTOINCREMENT ids are not reused, so ids keep
         * growing from test to test.
         */
        public static void reset() {
            if (db != null) {
                db.delete("files", null, null);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("files");
            List<String> segments = uri.getPathSegments();
            // Segment 1 chooses the kind, except "file", which lists every kind. A uri with a
            // single segment lists everything.
            if (segments.size() > 1 && !"file".equals(segments.get(1))) {
                builder.appendWhere("kind = '" + segments.get(1) + "'");
            }
            if (segments.size() > 3) {
                builder.appendWhere(" AND _id = " + segments.get(3));
            }
            // The sort order is passed through as given, so the bundle form below can append a
            // limit to it.
            return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        /** Pages as MediaStore does, by the SQL limit in the arguments. */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // A null bundle is treated as empty. The limit rides on the sort string: sort
            // "date_modified DESC" with limit "20" becomes "date_modified DESC limit 20".
            args = args == null ? Bundle.EMPTY : args;
            String sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
            String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                    args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), limit == null ? sort : sort + " limit " + limit);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file's path is looked up through the uri query above. A uri with no row throws
            // FileNotFoundException, and the file is always opened read-only, whatever mode is
            // asked for.
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!cursor.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        /**
         * Store serves reads only. The type, insert, delete and update methods change nothing and
         * report null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The user's part in the EasyPhotos picker the host opened: ticks the named files, presses 完成. */
    public static void pick(Activity host, String... names) {
        // Consumes the host's next started intent, so it must be called once, right after the host
        // opened the picker; the picker is built from that intent so that it reads the options it
        // was started with.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue("the picker opened: " + intent, intent != null
                && EasyPhotosActivity.class.getName().equals(intent.getComponent().getClassName()));
        EasyPhotosActivity picker = Robolectric.buildActivity(EasyPhotosActivity.class, intent).setup().get();
        // This relies on the picker's layout: the content root's first child is a LinearLayout
        // whose child 0 is the list and whose child 1 is the 完成 button.
        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        for (String name : names) {
            int position = -1;
            // Every entry is scanned; if two items share a name, the last one is ticked.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((Photo) list.getAdapter().getItem(i)).name)) {
                    position = i;
                }
            }
            // A name that is not in the list fails the test before anything is clicked for it.
            assertTrue(name + " is listed", position >= 0);
            // Items are ticked in the order the names are given, which sets the order of the
            // selection.
            shadowOf(list).performItemClick(position);
        }
        root.getChildAt(1).performClick();
    }
}
