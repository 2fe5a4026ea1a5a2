/*
 * Tests the QR code screens. The text, URL and card forms each lead to QRResultActivity, whose
 * shown and saved bitmaps are decoded with ZXing to check their contents. The colour, caption,
 * logo and background sub-screens each return to a result screen that is opened directly with
 * result(contents), and its saved image is then checked pixel by pixel. Saves are read from the
 * Pictures album list. The last test checks that a second save needs a sign-in that allows it.
 */
package com.cysator.shipin.activities.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.shipin.AppTestCase;
import com.cysator.shipin.Pictures;
import com.cysator.shipin.activities.mine.LoginActivity;
import com.cysator.shipin.widget.CommonPopupWindow;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xuanmutech.jiexi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;
import java.util.function.IntPredicate;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Pictures.Decoder.class, Pictures.Gpu.class})
public class QRCodeActivityTest extends AppTestCase {

    @Before
    public void phone() {
        grantStorage();
        Pictures.album();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies every ARGB pixel into one row-major array for RGBLuminanceSource. With TRY_HARDER
        // and the UTF-8 hint, the decoder reads text that mixes Chinese and ASCII. decode throws
        // NotFoundException when no code is found, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Map.of(DecodeHintType.CHARACTER_SET, "UTF-8", DecodeHintType.TRY_HARDER, true)).getText();
    }

    private static Bitmap shown(QRResultActivity result) {
        return ((BitmapDrawable) result.binding.ivQrCode.getDrawable()).getBitmap();
    }

    private static QRCodeActivity menu() {
        Activity host = host();
        QRCodeActivity.start(host);
        return nextStarted(host, QRCodeActivity.class);
    }

    private static QRResultActivity result(String contents) {
        Activity host = host();
        QRResultActivity.start(host, 1, contents);
        return nextStarted(host, QRResultActivity.class);
    }

    // Unlike the watermark editor, this screen saves synchronously, so the toast and the new album
    // entry are checked right after the click without waiting.
    private static Bitmap save(QRResultActivity result) {
        int before = Pictures.saved().size();
        result.binding.tvSavePic.performClick();
        assertEquals("已保存到相册", latestToast());
        assertEquals(before + 1, Pictures.saved().size());
        return Pictures.saved().get(before);
    }

    private static void choose(RecyclerView colours, int position) {
        // Idles first so the list has bound holders; a position that is not laid out would give a
        // null holder.
        idle();
        colours.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    // Counts matching pixels in the half-open rectangle [left, right) x [top, bottom).
    private static int count(Bitmap bitmap, int left, int top, int right, int bottom, IntPredicate colour) {
        int count = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                count += colour.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    private static boolean blackOrWhite(int pixel) {
        // Exact comparison with no tolerance, so anti-aliased grey pixels count as neither black
        // nor white.
        return pixel == Color.BLACK || pixel == Color.WHITE;
    }

    @Test
    public void textBecomesACodeOfTheText() throws Exception {
        QRCodeActivity menu = menu();
        menu.binding.tvText.performClick();
        QRTextActivity text = nextStarted(menu, QRTextActivity.class);
        text.binding.etText.setText("二维码 text 123");
        text.binding.tvCreateCode.performClick();
        QRResultActivity result = nextStarted(text, QRResultActivity.class);

        assertEquals("二维码 text 123", decode(shown(result)));
        assertEquals("二维码 text 123", decode(save(result)));
    }

    @Test
    public void webAddressIsTypedWithTheShortcuts() throws Exception {
        QRCodeActivity menu = menu();
        menu.binding.tvUrl.performClick();
        QRUrlActivity url = nextStarted(menu, QRUrlActivity.class);
        url.binding.tvUrl2.performClick();
        url.binding.tvUrl3.performClick();
        url.binding.etText.append("example");
        url.binding.tvUrl4.performClick();
        // The shortcut presses around the typed word must together build the full address checked
        // below.
        url.binding.tvCreateCode.performClick();
        QRResultActivity result = nextStarted(url, QRResultActivity.class);

        assertEquals("https://www.example.com", decode(shown(result)));
    }

    @Test
    public void cardBecomesAVCard() throws Exception {
        QRCodeActivity menu = menu();
        menu.binding.tvCard.performClick();
        QRCardActivity card = nextStarted(menu, QRCardActivity.class);
        card.binding.etName.setText("张三");
        card.binding.etPhone.setText("13800138000");
        card.binding.etEmail.setText("zhang@example.com");
        card.binding.etCompany.setText("示例公司");
        card.binding.etPost.setText("经理");
        card.binding.tvCreateCode.performClick();
        QRResultActivity result = nextStarted(card, QRResultActivity.class);

        String vcard = decode(shown(result));
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD\n") && vcard.endsWith("\nEND:VCARD"));
        for (String line : new String[]{"FN:张三", "TEL:13800138000", "EMAIL:zhang@example.com", "ORG:示例公司", "TITLE:经理"}) {
            // Each field is matched with a newline on both sides, so it must be a whole line and
            // not part of another.
            assertTrue(vcard, vcard.contains("\n" + line + "\n"));
        }
    }

    @Test
    public void emptyInputIsRefused() {
        QRCodeActivity menu = menu();
        menu.binding.tvText.performClick();
        QRTextActivity text = nextStarted(menu, QRTextActivity.class);
        text.binding.tvCreateCode.performClick();
        assertEquals("请先输入内容！", latestToast());
        // Once the empty input is refused, no further screen is started.
        assertNull(shadowOf(text).getNextStartedActivity());

        menu.binding.tvUrl.performClick();
        QRUrlActivity url = nextStarted(menu, QRUrlActivity.class);
        url.binding.tvCreateCode.performClick();
        assertEquals("请先输入网址！", latestToast());
        assertNull(shadowOf(url).getNextStartedActivity());
    }

    @Test
    public void chosenColoursAreSaved() throws Exception {
        QRResultActivity result = result("colours");
        result.binding.tvColor.performClick();
        QRColorActivity colour = nextStarted(result, QRColorActivity.class);
        colour.binding.tvBgSelect.performClick();
        CommonPopupWindow popup = colour.commonPopupWindow;
        choose(popup.getContentView().findViewById(R.id.rv_color), 6);
        // Choosing a colour closes the popup.
        assertTrue(!popup.isShowing());
        colour.binding.tvCodeBgSelect.performClick();
        choose(colour.commonPopupWindow.getContentView().findViewById(R.id.rv_color), 14);
        colour.binding.tvSave.performClick();
        Pictures.finishTo(result, colour);

        Bitmap saved = save(result);
        int background = Color.parseColor("#FFD800");
        int code = Color.parseColor("#8B4513");
        assertEquals(background, saved.getPixel(0, 0));
        // Every pixel must be exactly one of the two chosen colours, and the code must still
        // decode.
        assertEquals(0, count(saved, 0, 0, saved.getWidth(), saved.getHeight(), p -> p != background && p != code));
        assertEquals("colours", decode(saved));
    }

    @Test
    public void captionIsSavedUnderTheCode() throws Exception {
        QRResultActivity result = result("caption");
        result.binding.tvAddText.performClick();
        QRAddTextActivity text = nextStarted(result, QRAddTextActivity.class);
        text.binding.etContents.setText("Hello");
        choose(text.binding.rvColor, 4);
        text.binding.tvSave.performClick();
        Pictures.finishTo(result, text);
        assertEquals("Hello", result.binding.tvInfo.getText().toString());
        idle();

        Bitmap saved = save(result);
        // The code image's on-screen height splits the saved picture: red caption pixels must
        // appear only below it.
        int qr = result.binding.ivQrCode.getHeight();
        assertTrue(saved.getHeight() > qr);
        assertTrue("red text under the code", count(saved, 0, qr, saved.getWidth(), saved.getHeight(),
                p -> Pictures.distance(p, Color.RED) < 60) > 20);
        assertEquals(0, count(saved, 0, 0, saved.getWidth(), qr, p -> Pictures.distance(p, Color.RED) < 60));
        assertEquals("caption", decode(saved));
    }

    @Test
    public void chosenLogoIsInTheMiddle() throws Exception {
        File picture = Pictures.png(app.getCacheDir(), "logo.png", 640, 480);
        QRResultActivity result = result("logo");
        result.binding.tvLogo.performClick();
        QRLogoActivity logo = nextStarted(result, QRLogoActivity.class);
        Pictures.pick(logo, logo.binding.llSelCustom, picture);
        logo.binding.tvSave.performClick();
        Pictures.finishTo(result, logo);

        Bitmap saved = save(result);
        assertEquals(600, saved.getWidth());
        // 240..360 is the central 120x120 square of the 600 px code; more than 10000 of its 14400
        // pixels must be neither black nor white.
        assertTrue(count(saved, 240, 240, 360, 360, p -> !blackOrWhite(p)) > 10000);
        // Rows above 230 hold only black and white, so the logo stays in the middle.
        assertEquals(0, count(saved, 0, 0, 600, 230, p -> !blackOrWhite(p)));
        assertEquals("logo", decode(saved));
    }

    @Test
    public void aPresetLogoFillsTheMiddle() throws Exception {
        QRResultActivity result = result("preset");
        result.binding.tvLogo.performClick();
        QRLogoActivity logo = nextStarted(result, QRLogoActivity.class);
        logo.binding.llSelWechat.performClick();
        logo.binding.tvSave.performClick();
        Pictures.finishTo(result, logo);

        Bitmap saved = save(result);
        // The preset logo covers all 120 * 120 pixels of the central square.
        assertEquals(120 * 120, count(saved, 240, 240, 360, 360, p -> !blackOrWhite(p)));
        assertEquals("preset", decode(saved));
    }

    @Test
    public void chosenBackgroundIsBehindTheCode() throws Exception {
        File picture = Pictures.png(app.getCacheDir(), "bg.png", 640, 480);
        QRResultActivity result = result("background");
        result.binding.tvBg.performClick();
        QRBgActivity bg = nextStarted(result, QRBgActivity.class);
        Pictures.pick(bg, bg.binding.llSelCustom, picture);
        bg.binding.tvSave.performClick();
        Pictures.finishTo(result, bg);

        Bitmap saved = save(result);
        // the picture's yellow bar (x 320..400 of 640) shows in the light margin above the code
        assertTrue(Pictures.distance(saved.getPixel(330, 1), Color.YELLOW) < 30);
        // More than 50000 pure black pixels show that the code modules are still drawn over the
        // background.
        assertTrue(count(saved, 0, 0, 600, 600, p -> p == Color.BLACK) > 50000);
    }

    @Test
    public void theFreeTryIsOneSave() {
        QRResultActivity result = result("free try");
        save(result);
        // The second save, made before any sign-in, is refused with a toast and opens
        // LoginActivity.
        result.binding.tvSavePic.performClick();
        assertEquals("请先登录", latestToast());
        nextStarted(result, LoginActivity.class);

        // Signed in with 0, the save is refused and the album still holds one picture; signed in
        // with 1, it goes through.
        signIn(0);
        result.binding.tvSavePic.performClick();
        assertEquals("已无试用次数，开通VIP无限使用", latestToast());
        assertEquals(1, Pictures.saved().size());

        signIn(1);
        save(result);
    }
}
