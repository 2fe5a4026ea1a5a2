package com.cysator.shipin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.cysator.shipin.constant.Constant;
import com.cysator.shipin.database.AppDatabase;
import com.cysator.shipin.http.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Robolectric is the phone. It deletes its folders after every test but keeps the app's statics (the
 * database, the SP cache, EventBus): each test starts as a fresh install on a phone that keeps its
 * folders.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Started at most once and shared by every test in the JVM; port 0 lets the system pick a free
     * loopback port.
     */
    private static StandInServer server;
    private static File serverFiles;

    protected App app;

    @Before
    public void freshInstall() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        // SPUtils keeps its instances in statics, so both files the app uses, the default one and
        // the login one, are emptied here.
        SPUtils.getInstance().clear();
        SPUtils.getInstance("sp_name_login").clear();
        // AppDatabase keeps its singleton in the field named "instance"; renaming that field makes
        // this throw NoSuchFieldException.
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        // Closed and dropped so the next getter opens a new database in this test's folders.
        if (db.get(null) != null) {
            ((AppDatabase) db.get(null)).close();
            db.set(null, null);
        }
        // Without this, subscribers that the last test's screens registered would still receive
        // this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The phone's folders are deleted after each test, so the app's output folder is made
        // again.
        new File(Constant.DEST_FILE_DIR).mkdirs();
        // Empties the listed files but keeps the in-memory table.
        Media.Store.reset();
    }

    /** The stand-in server on a loopback port; the app reaches it through OkHttpUtils' setting. */
    protected static StandInServer server() throws Exception {
        // Only the first call creates the served folder and starts the server.
        if (server == null) {
            serverFiles = Files.createTempDirectory("standin-files").toFile();
            server = new StandInServer(0, serverFiles);
            server.start();
        }
        // Set on every call; the app reads the server address from this property, so it must be
        // set before the app's first request.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.getAddress());
        return server;
    }

    /** The folder the stand-in serves under /files/. */
    protected static File serverFiles() throws Exception {
        // Makes sure serverFiles has been assigned.
        server();
        return serverFiles;
    }

    protected void grantStorage() {
        // Both are granted together; MainActivityTest answers the storage request for both of them
        // as a pair.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signed in as the server's sign-in would leave it. */
    protected static void signIn(int vipLevel) {
        // The login keys and values are the ones the app reads after a sign-in.
        SPUtils sp = SPUtils.getInstance("sp_name_login");
        sp.put("key_user_uuid", "standin-user-1");
        sp.put("key_user_nick_name", "测试用户");
        sp.put("key_user_vip_level", vipLevel);
        sp.put("key_user_vip_time_left", "0天");
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 s, polling every 20 ms.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // Idles the looper before each check so that results other threads posted are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Runs after the check, so a condition that becomes true in the last round still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast (blankj's ToastUtils puts it in the toast's own view). */
    protected static String latestToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // A toast with no view of its own keeps its text where Robolectric records it.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Relies on the custom view holding a TextView with id android.R.id.message.
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** An activity to start the app's screens from. */
    protected static Activity host() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T nextStarted(Activity from, Class<T> expected) {
        // Each call consumes one started intent, so a second call returns the next intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An implicit intent, which has no component, fails here.
        assertTrue("started " + expected.getSimpleName() + " but was " + intent,
                intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
