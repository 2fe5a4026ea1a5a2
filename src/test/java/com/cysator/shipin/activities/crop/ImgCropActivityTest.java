/*
 * Drives the picture-slicing screen under Robolectric with native graphics, one grid kind per loop
 * pass on the same screen. Each pass picks a 640x480 generated picture from the gallery and sends
 * it through the uCrop screen. It then waits for the pieces and checks their count and size, and
 * for the 3x3 grid their content. Finally it saves them and checks the files named by
 * media-scanner broadcasts. Because the screen and the broadcast list persist across passes, each
 * pass measures its broadcasts relative to what earlier passes already sent.
 */
package com.cysator.shipin.activities.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Pictures;
import com.xuanmutech.jiexi.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgCropActivityTest extends AppTestCase {

    /**
     * Keeps only media-scanner broadcasts, in the order they were sent; the save check relies on
     * this order to take the newest ones as this pass's files.
     */
    private List<Intent> scans() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void slicesIntoSquaresAndSavesThem() throws Exception {
        // The save step writes to shared external storage, which needs this access granted.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs(); // a phone has it
        File source = Pictures.png(app.getCacheDir(), "src.png", 640, 480);
        // Decoded once so the 3x3 pieces can be compared pixel by pixel with the source.
        Bitmap src = BitmapFactory.decodeFile(source.getPath());
        Activity host = host();
        ImgCropActivity.start(host);
        ImgCropActivity screen = nextStarted(host, ImgCropActivity.class);

        // button, columns, rows, side of a piece (the largest centred crop of that ratio)
        int[][] kinds = {{R.id.tv_two, 2, 1, 320}, {R.id.tv_three, 3, 1, 213}, {R.id.tv_four, 2, 2, 240},
                {R.id.tv_six, 3, 2, 213}, {R.id.tv_nine, 3, 3, 160}};
        // Each piece side is the largest centred crop of the grid's ratio divided by the columns.
        // For example, 3x1 on 640x480 crops 640x213.33, giving 213 per piece; 2x2 crops the
        // 480x480 square, giving 240; 3x3 gives 480/3 = 160.
        for (int[] kind : kinds) {
            int pieces = kind[1] * kind[2];
            screen.binding.tvSelectPic.performClick();
            // The grid buttons live in the popup opened by the click above, so they are looked up
            // in its content view, not in the activity.
            screen.commonPopupWindow.getContentView().findViewById(kind[0]).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Answers the gallery pick with a file URI of the generated source picture.
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
            // The next statement presses the second child of the crop screen's root layout to
            // confirm the crop before its result is handed back.
            UCropActivity crop = nextStarted(screen, UCropActivity.class);
            ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
            Pictures.finishTo(screen, crop);
            // Slicing finishes asynchronously, so this waits for exactly the expected number of
            // pieces; the null check covers the time before the first result.
            idleUntil(pieces + " pieces", () -> screen.lastDesBitmaps != null && screen.lastDesBitmaps.size() == pieces);

            assertEquals(pieces, screen.binding.rvCropImg.getAdapter().getItemCount());
            for (Bitmap piece : screen.lastDesBitmaps) {
                assertEquals(kind[3], piece.getWidth());
                assertEquals(kind[3], piece.getHeight());
            }
            // For 3x3, the centred square starts at x 80, so piece i's top-left is (80 +
            // 160*(i%3), 160*(i/3)) in the source. For example, piece 4 starts at (240, 160),
            // which also shows the pieces are in row-major order.
            if (pieces == 9) {
                for (int i = 0; i < 9; i++) {
                    assertEquals(src.getPixel(80 + 160 * (i % 3), 160 * (i / 3)), screen.lastDesBitmaps.get(i).getPixel(0, 0));
                }
            }

            // Broadcasts from earlier passes are still in the list, so only those sent after this
            // count belong to this save.
            int saved = scans().size();
            screen.binding.tvSavePic.performClick();
            idleUntil("saved", () -> scans().size() == saved + pieces);
            assertEquals("保存成功！", latestToast());
            for (Intent scan : scans().subList(saved, saved + pieces)) {
                // Each scan's data URI is a file path; decoding that file checks that the saved
                // size matches the in-memory piece.
                Bitmap file = BitmapFactory.decodeFile(scan.getData().getPath());
                assertEquals(kind[3], file.getWidth());
                assertEquals(kind[3], file.getHeight());
            }
        }
    }
}
