package com.prilaria.word;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.entity.DocumentEntityVo;
import com.prilaria.word.richDoc.RichEditorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RichDocJobsTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return layout(Robolectric.buildActivity(type, intent).setup().get());
    }

    static <T extends Activity> T layout(T a) {
        idle();
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return a;
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list);
    }

    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return (T) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T t = find(((ViewGroup) root).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static View dialogView(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static void doc(String title, long dbId) {
        DocumentEntityVo vo = new DocumentEntityVo();
        vo.setTitle(title);
        vo.setContent("<h1>Quarter report " + title + "</h1><p>Sales up<br>成本下降</p>");
        vo.setDbId(dbId);
        vo.save();
    }

    private RichEditorActivity a;
    private ShadowWebView web;

    private String tap(View v) {
        click(v);
        return web.getLastEvaluatedJavascript();
    }

    private String tap(int id) {
        return tap(a.findViewById(id));
    }

    private static ViewGroup dialogContent() {
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private String fill(int id, String first, String second) {
        tap(id);
        ((EditText) dialogContent().getChildAt(0)).setText(first);
        ((EditText) dialogContent().getChildAt(1)).setText(second);
        return tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private void openEditor(Intent intent) {
        a = Robolectric.buildActivity(RichEditorActivity.class, intent).setup().get();
        web = shadowOf((WebView) a.findViewById(R.id.wv_container));
    }

    @Test
    public void editCommandsReachThePage() throws Exception {
        openEditor(null);
        assertEquals("file:///android_asset/editor.html", web.getLastLoadedUrl());
        String page = new Scanner(a.getAssets().open("editor.html"), "UTF-8").useDelimiter("\\A").next();
        for (String f : "undo redo bold italic underline heading foreColor hiliteColor lineHeight insertImage insertLink insertTable getHtml".split(" ")) {
            assertTrue(f, page.contains("function " + f + "("));
        }
        assertTrue(page.contains("contenteditable=\"true\""));
        assertEquals("undo()", tap(R.id.iv_action_undo));
        assertEquals("redo()", tap(R.id.iv_action_redo));

        tap(R.id.iv_action_txt_color);
        AlertDialog palette = ShadowAlertDialog.getLatestAlertDialog();
        View red = dialogContent().getChildAt(2);
        assertFalse(red.isSelected());
        assertEquals("foreColor(\"#E53935\")", tap(red));
        assertTrue(red.isSelected() && !palette.isShowing());
        tap(R.id.iv_action_txt_color);
        assertTrue(dialogContent().getChildAt(2).isSelected());
        tap(R.id.iv_action_txt_bg_color);
        assertEquals("hiliteColor(\"#1E88E5\")", tap(dialogContent().getChildAt(6)));

        tap(R.id.iv_action_line_height);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("lineHeight(1.5)", web.getLastEvaluatedJavascript());
        assertEquals("insertLink(\"https:\\/\\/example.org\\/a\",\"例子\")", fill(R.id.iv_action_insert_link, "https://example.org/a", "例子"));
        assertEquals("insertTable(2,3)", fill(R.id.iv_action_table, "2", "3"));

        tap(R.id.iv_action_insert_image);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File img = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        idle();
        assertEquals("insertImage(\"data:image\\/*;base64,AQID\")", web.getLastEvaluatedJavascript());

        View panel = a.findViewById(R.id.fl_action);
        assertEquals(View.GONE, panel.getVisibility());
        tap(R.id.iv_action);
        assertEquals(View.VISIBLE, panel.getVisibility());
        layout(a);
        RecyclerView styles = a.findViewById(R.id.rv_container);
        assertEquals(7, styles.getAdapter().getItemCount());
        assertEquals("粗体", ((TextView) styles.getChildAt(0)).getText().toString());
        assertEquals("bold()", tap(styles.getChildAt(0)));
        assertEquals("heading(2)", tap(styles.getChildAt(4)));
        tap(R.id.iv_action);
        assertEquals(View.GONE, panel.getVisibility());
        tap(R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveCreatesThenUpdatesOneRow() {
        openEditor(null);
        RichEditorActivity.Bridge page = (RichEditorActivity.Bridge) web.getJavascriptInterface("bridge");
        assertEquals("", page.getContent());
        assertEquals("getHtml()", tap(R.id.iv_get_html));
        long before = System.currentTimeMillis();
        page.onHtml("<p>周报</p><p>第一版</p>", "\n周报\n第一版");
        DocumentEntityVo row = onlyRow();
        assertEquals("周报", row.getTitle());
        long dbId = row.getDbId();
        assertTrue(dbId >= before && dbId <= System.currentTimeMillis());
        page.onHtml("<p>周报</p><p>第二版</p>", "周报\n第二版");
        row = onlyRow();
        assertEquals("<p>周报</p><p>第二版</p>", row.getContent());
        assertEquals(dbId, row.getDbId());

        RichEditorActivity.start(a, row);
        openEditor(shadowOf(a).getNextStartedActivity());
        page = (RichEditorActivity.Bridge) web.getJavascriptInterface("bridge");
        assertEquals("<p>周报</p><p>第二版</p>", page.getContent());
        page.onHtml("<p>日报</p>", "日报");
        row = onlyRow();
        assertEquals("<p>日报</p>", row.getContent());
        assertEquals("周报", row.getTitle());
        assertEquals(dbId, row.getDbId());
    }

    private static DocumentEntityVo onlyRow() {
        List<DocumentEntityVo> rows = LitePal.findAll(DocumentEntityVo.class);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void myDocumentsListNewestFirstAndOpens() {
        assertNull(text(list(open(MydocActivity.class, null)).getChildAt(0), R.id.name));
        doc("旧文档", 1000L);
        doc("新文档", 2000L);
        MydocActivity m = open(MydocActivity.class, null);
        assertEquals(2, list(m).getChildCount());
        View first = list(m).getChildAt(0);
        assertEquals("新文档", text(first, R.id.name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(2000L), text(first, R.id.time));
        click(list(m).getChildAt(1));
        Intent edit = shadowOf(m).getNextStartedActivity();
        assertEquals(RichEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1000L, edit.getLongExtra("dbId", 0));
        assertTrue(m.isFinishing());
    }

    private MydocActivity openMenu(String item) {
        MydocActivity m = open(MydocActivity.class, null);
        click(list(m).getChildAt(0).findViewById(R.id.more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialogView(sheet), TextView.class, "操作"));
        click(find(dialogView(sheet), TextView.class, item));
        assertFalse(sheet.isShowing());
        return m;
    }

    @Test
    public void renameAndDelete() {
        doc("旧名字", 1000L);
        MydocActivity m = openMenu("重命名");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = find(dialogView(dialog), EditText.class, null);
        assertEquals("旧名字", name.getText().toString());
        name.setText("");
        click(find(dialogView(dialog), TextView.class, "确定"));
        assertEquals("请输入文档名字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        name.setText("新名字");
        click(find(dialogView(dialog), TextView.class, "确定"));
        assertFalse(dialog.isShowing());
        assertEquals("新名字", onlyRow().getTitle());
        assertEquals("新名字", text(list(layout(m)).getChildAt(0), R.id.name));

        m = openMenu("删除");
        assertTrue(LitePal.findAll(DocumentEntityVo.class).isEmpty());
        assertNull(text(list(layout(m)).getChildAt(0), R.id.name));
    }

    @Test
    public void shareWritesPdfAndSendsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        doc("季度报告", 1000L);
        MydocActivity m = openMenu("分享");
        await(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent send = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        PdfReader reader = new PdfReader(new File(Environment.getExternalStorageDirectory(), "季度报告.pdf").getPath());
        assertEquals(595, reader.getPageSize(1).getWidth(), 1);
        assertEquals(842, reader.getPageSize(1).getHeight(), 1);
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text, text.contains("Quarter report") && text.contains("Sales up"));
        assertTrue(text, text.contains("季度报告") && text.contains("成本下降"));
    }
}
