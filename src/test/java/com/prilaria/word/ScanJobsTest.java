/*
 * Tests the scan features: the three scan buttons in the VideoFragment tab, the ScanActivity
 * screen with its type ticks, camera failure, focus ring and gallery pick, crop-rotate-save in
 * ScanNext1Activity, and picture-to-text in DistinguishActivity. picture() draws test images with
 * java.awt and writes them as PNG files to the app cache, and these files are what the screens
 * load. GraphicsMode NATIVE makes Robolectric use real graphics, so bitmaps decode and their
 * pixels and sizes can be read. setUp starts the Backend before each test, and its answers decide
 * what recognition returns.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaria.word.activity.DistinguishActivity;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.activity.ScanNext1Activity;
import com.prilaria.word.fragment.VideoFragment;
import com.prilaria.word.testing.Backend;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan buttons, scan screen, crop and save, picture to text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    /**
     * Granted and denied together; the denial test answers a request for both.
     */
    private static final String[] PERMS = {"android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE"};
    private Context app;

    @Before
    public void setUp() {
        Backend.start();
        app = App.getInstance();
    }

    /** A white picture with the text printed on it in black. */
    private File picture(String text, int w, int h) throws Exception {
        // Set before any AWT graphics are created so drawing works without a display.
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Font size and baseline follow the height: for 480x120 the font is 40, drawn from x 30 at
        // baseline y 80.
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 3));
        g.drawString(text, h / 4, h * 2 / 3);
        File f = File.createTempFile("pic", ".png", app.getCacheDir());
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void scanButtonsAskPermissionThenOpenScanScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.qib_menu3));
        View tab = page(main, VideoFragment.class);
        int[] buttons = {R.id.scanType1, R.id.scanType2, R.id.scanType3};
        shadowOf(main.getApplication()).grantPermissions(PERMS);
        // With both permissions granted, button n starts ScanActivity with type extra n, for n
        // from 1 to 3.
        for (int type = 1; type <= 3; type++) {
            click(tab.findViewById(buttons[type - 1]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", -1));
        }
        // After denial the button starts the permission request instead, and denying both starts
        // nothing more.
        shadowOf(main.getApplication()).denyPermissions(PERMS);
        click(tab.findViewById(R.id.scanType2));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(main));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(started(main));
    }

    /**
     * Only the chosen type shows its check mark and a #007AFF label; the other two are INVISIBLE
     * with black labels.
     */
    private static void assertTicked(Activity scan, int type) {
        int[] checks = {R.id.iv_scan_check1, R.id.iv_scan_check2, R.id.iv_scan_check3};
        int[] labels = {R.id.tv_scan_type1, R.id.tv_scan_type2, R.id.tv_scan_type3};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == type - 1 ? View.VISIBLE : View.INVISIBLE, scan.findViewById(checks[i]).getVisibility());
            assertEquals(i == type - 1 ? Color.parseColor("#007AFF") : Color.BLACK, ((TextView) scan.findViewById(labels[i])).getCurrentTextColor());
        }
    }

    /** Picks that picture in the system picker the gallery button opens; gives the screen then started. */
    private static Intent pick(Activity scan, Uri picture) {
        click(scan.findViewById(R.id.btn_image));
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        assertEquals("image/*", asked.intent.getType());
        // Returns the picture as the picker result; the screen then finishes and starts the next
        // one, which this helper returns.
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        assertTrue(scan.isFinishing());
        return shadowOf(scan).getNextStartedActivity();
    }

    private static Activity scanScreen(Context app, int type) {
        return layout(Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class).putExtra("type", type)).setup().get());
    }

    @Test
    public void scanScreenTypesCameraFocusAndGalleryPick() throws Exception {
        Activity scan = scanScreen(app, 3);
        assertTicked(scan, 3);
        click(scan.findViewById(R.id.tv_scan_type2));
        assertTicked(scan, 2);
        // Pressing the camera button shows the 拍摄异常！ tip here.
        click(scan.findViewById(R.id.btn_camera));
        assertTrue(tip().contains("拍摄异常！"));
        // A touch on the preview draws the focus ring, green once focusing has ended.
        View ring = scan.findViewById(R.id.fcv_camera);
        ring.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        // Only the top-left 200x200 pixels are read, a square round the touch at (100, 100); the
        // view must be at least that big or getPixels throws.
        int[] px = new int[200 * 200];
        drawn.getPixels(px, 0, 200, 0, 0, 200, 200);
        assertTrue(IntStream.of(px).anyMatch(p -> p == Color.GREEN));

        File f = picture("A", 90, 60);
        byte[] bytes = Files.readAllBytes(f.toPath());
        Uri content = Uri.parse("content://test.picker/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
        // From type 2 a content URI goes to DistinguishActivity with a path to a copy holding the
        // same bytes.
        Intent next = pick(scan, content);
        assertEquals(DistinguishActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(next.getStringExtra("path")).toPath()));

        // From type 1 a file URI goes to ScanNext1Activity with the original path and type 1.
        next = pick(scanScreen(app, 1), Uri.fromFile(f));
        assertEquals(ScanNext1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(f.getPath(), next.getStringExtra("path"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    private static void drag(View v, float[] from, float[] to) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    /** Where the image's point (x, y) shows on the crop view. */
    private static float[] onView(CropImageView v, float x, float y) {
        float[] p = {x, y};
        // The image matrix maps bitmap points into the content area; adding the padding gives view
        // coordinates for touch events.
        v.getImageMatrix().mapPoints(p);
        return new float[]{p[0] + v.getPaddingLeft(), p[1] + v.getPaddingTop()};
    }

    @Test
    public void cropRotateAndSave() throws Exception {
        // Without a path extra the screen finishes at once.
        assertTrue(Robolectric.buildActivity(ScanNext1Activity.class).setup().get().isFinishing());
        File f = picture("B", 120, 80);
        Intent in = new Intent(app, ScanNext1Activity.class).putExtra("path", f.getPath()).putExtra("type", 1);
        Activity a = Robolectric.buildActivity(ScanNext1Activity.class, in).setup().get();
        assertTrue(texts(a.findViewById(R.id.topbar)).contains("文档扫描|"));
        CropImageView crop = a.findViewById(R.id.iv_crop);
        await(() -> crop.getBitmap() != null);
        click(a.findViewById(R.id.btn_rotate));
        // Rotation swaps the sides of the 120x80 bitmap, so the wait ends when it is 80 wide.
        await(() -> crop.getBitmap().getWidth() == 80);
        layout(crop, 400, 600);
        // The four corners of the rotated 80x120 image are dragged inward to (10,20), (70,20),
        // (70,100), (10,100), a box 60 wide and 80 high.
        float[][] corners = {{0, 0}, {80, 0}, {80, 120}, {0, 120}}, targets = {{10, 20}, {70, 20}, {70, 100}, {10, 100}};
        for (int i = 0; i < 4; i++) drag(crop, onView(crop, corners[i][0], corners[i][1]), onView(crop, targets[i][0], targets[i][1]));
        click(a.findViewById(R.id.btn_save));
        await(a::isFinishing);
        assertEquals("导出成功！", ShadowToast.getTextOfLatestToast());
        // Saving writes one JPEG into the scan directory whose size is that 60x80 box;
        // inJustDecodeBounds reads the header only.
        File[] saved = new File(App.getInstance().getScanDir()).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(60, o.outWidth);
        assertEquals(80, o.outHeight);
    }

    private Activity distinguish(File picture) {
        return Robolectric.buildActivity(DistinguishActivity.class, new Intent(app, DistinguishActivity.class).putExtra("path", picture.getPath())).setup().get();
    }

    @Test
    public void pictureToTextThenCopyAndShare() throws Exception {
        assertTrue(Robolectric.buildActivity(DistinguishActivity.class).setup().get().isFinishing());
        File f = picture("HELLO 123", 480, 120);
        Activity a = distinguish(f);
        EditText box = a.findViewById(R.id.et_distinguish);
        await(() -> box.length() > 0);
        // Recognition of the HELLO 123 picture fills the box; only the trimmed text is compared.
        assertEquals("HELLO 123", box.getText().toString().trim());
        // Copy puts the box text on the clipboard and share sends it as EXTRA_TEXT.
        click(a.findViewById(R.id.qib_copy));
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(box.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a.findViewById(R.id.qib_share));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(box.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
        // With an empty box, copy and share show tips and start nothing.
        box.setText("");
        click(a.findViewById(R.id.qib_copy));
        assertTrue(tip().contains("无内容可复制"));
        click(a.findViewById(R.id.qib_share));
        assertTrue(tip().contains("无内容可分享"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A 200 answer with empty text, a 500 answer with a message, and a missing file give three
        // different tips, and the 500 message is shown as sent.
        Backend.answering("{\"code\":200,\"text\":\"\"}");
        distinguish(f);
        await(() -> tip().contains("未识别到内容"));
        Backend.answering("{\"code\":500,\"msg\":\"识别失败\"}");
        distinguish(f);
        await(() -> tip().contains("识别失败"));
        distinguish(new File(f.getPath() + ".gone"));
        await(() -> tip().contains("文件错误"));
        // After all those paths no 正在提取 dialog is left showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains("正在提取"));
    }
}
