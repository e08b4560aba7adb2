package com.prilaria.word;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaria.word.activity.DistinguishActivity;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.activity.ScanNext1Activity;
import com.prilaria.word.testing.Backend;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    private static final String[] PERMS = {"android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE"};
    private Context app;

    @Before
    public void setUp() {
        app = App.getInstance();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String tip() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private File picture(String text, int w, int h) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(java.awt.Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 3));
        g.drawString(text, h / 4, h * 2 / 3);
        File f = File.createTempFile("pic", ".png", app.getCacheDir());
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void scanButtonsAskPermissionThenOpenScanScreen() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.qib_menu3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity sh = shadowOf(main);
        int[] buttons = {R.id.scanType1, R.id.scanType2, R.id.scanType3};
        shadowOf(main.getApplication()).grantPermissions(PERMS);
        for (int type = 1; type <= 3; type++) {
            main.findViewById(buttons[type - 1]).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = sh.getNextStartedActivity()) != null);
            Intent next = started[0];
            assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", -1));
        }
        shadowOf(main.getApplication()).denyPermissions(PERMS);
        main.findViewById(R.id.scanType2).performClick();
        waitFor(() -> sh.getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest req = sh.getLastRequestedPermission();
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = sh.getNextStartedActivity()) != null; ) assertNotEquals(ScanActivity.class.getName(), String.valueOf(i.getComponent()));
    }

    private Intent pick(int type, Uri picked) {
        Activity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class).putExtra("type", type)).setup().get();
        int[] checks = {R.id.iv_scan_check1, R.id.iv_scan_check2, R.id.iv_scan_check3};
        int[] labels = {R.id.tv_scan_type1, R.id.tv_scan_type2, R.id.tv_scan_type3};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == type - 1 ? View.VISIBLE : View.INVISIBLE, scan.findViewById(checks[i]).getVisibility());
            assertEquals(i == type - 1 ? Color.parseColor("#007AFF") : Color.BLACK, ((TextView) scan.findViewById(labels[i])).getCurrentTextColor());
        }
        scan.findViewById(R.id.btn_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip().contains("拍摄异常！"));
        scan.findViewById(R.id.fcv_camera).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        scan.findViewById(R.id.btn_image).performClick();
        ShadowActivity.IntentForResult req = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        assertEquals("image/*", req.intent.getType());
        shadowOf(scan).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void scanScreenTypesAndGalleryPick() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(PERMS);
        File f = picture("A", 90, 60);
        Intent next = pick(3, Uri.fromFile(f));
        assertEquals(ScanNext1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(f.getPath(), next.getStringExtra("path"));
        assertEquals(3, next.getIntExtra("type", 0));
        Uri content = Uri.parse("content://test.picker/images/7");
        byte[] bytes = Files.readAllBytes(f.toPath());
        shadowOf(app.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
        next = pick(2, content);
        assertEquals(DistinguishActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(next.getStringExtra("path")).toPath()));
    }

    private static void drag(View v, float[] from, float[] to) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private static float[] onView(CropImageView v, float x, float y) {
        float[] p = {x, y};
        v.getImageMatrix().mapPoints(p);
        return new float[]{p[0] + v.getPaddingLeft(), p[1] + v.getPaddingTop()};
    }

    @Test
    public void cropRotateAndSave() throws Exception {
        assertTrue(Robolectric.buildActivity(ScanNext1Activity.class).setup().get().isFinishing());
        File f = picture("B", 120, 80);
        Intent in = new Intent(app, ScanNext1Activity.class).putExtra("path", f.getPath()).putExtra("type", 1);
        Activity a = Robolectric.buildActivity(ScanNext1Activity.class, in).setup().get();
        assertTrue(texts(a.findViewById(R.id.topbar)).contains("文档扫描"));
        CropImageView crop = a.findViewById(R.id.iv_crop);
        waitFor(() -> crop.getBitmap() != null);
        a.findViewById(R.id.btn_rotate).performClick();
        waitFor(() -> crop.getBitmap().getWidth() == 80);
        crop.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 400, 600);
        float[][] corners = {{0, 0}, {80, 0}, {80, 120}, {0, 120}}, targets = {{10, 20}, {70, 20}, {70, 100}, {10, 100}};
        for (int i = 0; i < 4; i++) drag(crop, onView(crop, corners[i][0], corners[i][1]), onView(crop, targets[i][0], targets[i][1]));
        a.findViewById(R.id.btn_save).performClick();
        waitFor(a::isFinishing);
        assertEquals("导出成功！", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(App.getInstance().getScanDir()).listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(60, o.outWidth);
        assertEquals(80, o.outHeight);
    }

    @Test
    public void pictureToTextThenCopyAndShare() throws Exception {
        assertTrue(Robolectric.buildActivity(DistinguishActivity.class).setup().get().isFinishing());
        Backend.start();
        File f = picture("HELLO 123", 480, 120);
        Activity a = Robolectric.buildActivity(DistinguishActivity.class, new Intent(app, DistinguishActivity.class).putExtra("path", f.getPath())).setup().get();
        EditText box = a.findViewById(R.id.et_distinguish);
        waitFor(() -> box.length() > 0);
        assertEquals("HELLO 123", box.getText().toString().trim());
        a.findViewById(R.id.qib_copy).performClick();
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(box.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.qib_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(box.getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
        box.setText("");
        a.findViewById(R.id.qib_copy).performClick();
        assertTrue(tip().contains("无内容可复制"));
        a.findViewById(R.id.qib_share).performClick();
        assertTrue(tip().contains("无内容可分享"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
