/*
 * Drives the rich-text editor, whose content lives in a WebView, and the my-documents list with
 * its 操作 sheet, checking the scripts sent to the page and the DocumentEntityVo rows saved through
 * LitePal. openEditor sets the a and web fields that tap, page and fill read, so every editor test
 * calls it first. tap returns the last script the WebView evaluated, so each toolbar action is
 * checked as the exact call text. The tests stand in for the page by calling the bridge's onHtml
 * directly, and seed list rows with doc().
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.entity.DocumentEntityVo;
import com.prilaria.word.richDoc.RichEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Scanner;

/** The rich-text editor, my documents, share as PDF, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class RichDocJobsTest {
    private RichEditorActivity a;
    private ShadowWebView web;

    /**
     * dbId is given by the caller; the list orders by it (2000 above 1000) and shows it formatted
     * as a time in milliseconds.
     */
    private static void doc(String title, long dbId) {
        DocumentEntityVo vo = new DocumentEntityVo();
        vo.setTitle(title);
        vo.setContent("<h1>Quarter report " + title + "</h1><p>Sales up<br>成本下降</p>");
        vo.setDbId(dbId);
        vo.save();
    }

    private static DocumentEntityVo onlyRow() {
        // Fails unless exactly one row exists, so a save that adds instead of updating is caught.
        List<DocumentEntityVo> rows = LitePal.findAll(DocumentEntityVo.class);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static RecyclerView list(Activity m) {
        return layout(m).findViewById(R.id.list);
    }

    private static String name(Activity m) {
        TextView name = list(m).getChildAt(0).findViewById(R.id.name);
        // Null when the first child has no name view, as with the empty-state cell once the last
        // row is gone.
        return name == null ? null : name.getText().toString();
    }

    private void openEditor(RichEditorActivity editor) {
        a = editor;
        web = shadowOf((WebView) a.findViewById(R.id.wv_container));
    }

    private RichEditorActivity.Bridge page() {
        // The object registered as the page's bridge interface; tests call its methods in place of
        // the page's script.
        return (RichEditorActivity.Bridge) web.getJavascriptInterface("bridge");
    }

    /** Taps v and gives the script the page was last sent. */
    private String tap(View v) {
        click(v);
        // Returns whatever was last evaluated, which is an earlier script if this tap sent none.
        return web.getLastEvaluatedJavascript();
    }

    private String tap(int id) {
        return tap(a.findViewById(id));
    }

    private static ViewGroup dialogContent() {
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private String fill(int id, String first, String second) {
        // Opens the dialog, fills its first two EditTexts and taps the positive button, returning
        // the command that button sent.
        tap(id);
        ((EditText) dialogContent().getChildAt(0)).setText(first);
        ((EditText) dialogContent().getChildAt(1)).setText(second);
        return tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void editCommandsReachThePage() throws Exception {
        openEditor(Robolectric.buildActivity(RichEditorActivity.class).setup().get());
        assertEquals("file:///android_asset/editor.html", web.getLastLoadedUrl());
        // Each command the toolbar sends must exist as a function in editor.html, so renaming one
        // there fails this loop.
        String html = new Scanner(a.getAssets().open("editor.html"), "UTF-8").useDelimiter("\\A").next();
        for (String f : "undo redo bold italic underline heading foreColor hiliteColor lineHeight insertImage insertLink insertTable getHtml".split(" ")) {
            assertTrue(f, html.contains("function " + f + "("));
        }
        assertTrue(html.contains("contenteditable=\"true\""));
        assertEquals("undo()", tap(R.id.iv_action_undo));
        assertEquals("redo()", tap(R.id.iv_action_redo));

        tap(R.id.iv_action_txt_color);
        AlertDialog palette = ShadowAlertDialog.getLatestAlertDialog();
        // Child 2 of the palette is the red swatch; picking it sends foreColor, marks it selected
        // and closes the palette, and reopening the palette shows the choice kept.
        View red = dialogContent().getChildAt(2);
        assertFalse(red.isSelected());
        assertEquals("foreColor(\"#E53935\")", tap(red));
        assertTrue(red.isSelected() && !palette.isShowing());
        tap(R.id.iv_action_txt_color);
        assertTrue(dialogContent().getChildAt(2).isSelected());
        tap(R.id.iv_action_txt_bg_color);
        assertEquals("hiliteColor(\"#1E88E5\")", tap(dialogContent().getChildAt(6)));

        // Item 1 of the line-height list sends 1.5.
        tap(R.id.iv_action_line_height);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("lineHeight(1.5)", web.getLastEvaluatedJavascript());
        // Link arguments are JSON strings, so each / in the URL arrives escaped as \/.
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

        // The style panel starts hidden and iv_action toggles it; it lists seven styles, item 0 粗体
        // sends bold() and item 4 sends heading(2).
        View panel = a.findViewById(R.id.fl_action);
        assertEquals(View.GONE, panel.getVisibility());
        tap(R.id.iv_action);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView styles = layout(a).findViewById(R.id.rv_container);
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
        openEditor(Robolectric.buildActivity(RichEditorActivity.class).setup().get());
        // A new editor starts with empty content; iv_get_html asks the page with getHtml(), and
        // the page answers through onHtml(html, text).
        assertEquals("", page().getContent());
        assertEquals("getHtml()", tap(R.id.iv_get_html));
        long before = System.currentTimeMillis();
        page().onHtml("<p>周报</p><p>第一版</p>", "\n周报\n第一版");
        // The first save creates the row: the title is the first non-empty text line, so \n周报\n第一版
        // gives 周报, and dbId is the save time in milliseconds.
        DocumentEntityVo row = onlyRow();
        assertEquals("周报", row.getTitle());
        long dbId = row.getDbId();
        assertTrue(dbId >= before && dbId <= System.currentTimeMillis());
        // A second save updates that same row: still one row, new content, unchanged dbId.
        page().onHtml("<p>周报</p><p>第二版</p>", "周报\n第二版");
        row = onlyRow();
        assertEquals("<p>周报</p><p>第二版</p>", row.getContent());
        assertEquals(dbId, row.getDbId());
    }

    @Test
    public void myDocumentsListNewestFirstAndOpenInTheEditor() {
        assertNotNull(find(list(Robolectric.buildActivity(MydocActivity.class).setup().get()), TextView.class, "暂无文档"));
        doc("旧文档", 1000L);
        doc("新文档", 2000L);
        MydocActivity m = Robolectric.buildActivity(MydocActivity.class).setup().get();
        // Rows are newest dbId first; the time column formats dbId with yyyy-MM-dd HH:mm:ss.
        assertEquals(2, list(m).getChildCount());
        View first = list(m).getChildAt(0);
        assertEquals("新文档", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(2000L), ((TextView) first.findViewById(R.id.time)).getText().toString());

        // Tapping the older row closes the list and opens its content in the editor.
        click(list(m).getChildAt(1));
        assertTrue(m.isFinishing());
        openEditor(next(m, RichEditorActivity.class));
        assertEquals("<h1>Quarter report 旧文档</h1><p>Sales up<br>成本下降</p>", page().getContent());
        // Saving from an opened document updates the row with its dbId and keeps its stored title
        // 旧文档, not the first text line 日报.
        page().onHtml("<p>日报</p>", "日报");
        List<DocumentEntityVo> rows = LitePal.where("dbId = ?", "1000").find(DocumentEntityVo.class);
        assertEquals(1, rows.size());
        assertEquals("<p>日报</p>", rows.get(0).getContent());
        assertEquals("旧文档", rows.get(0).getTitle());
        assertEquals(2, LitePal.findAll(DocumentEntityVo.class).size());
    }

    /** Taps the row's more button and picks that item of the 操作 sheet. */
    private static MydocActivity menu(MydocActivity m, String item) {
        click(list(m).getChildAt(0).findViewById(R.id.more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog(), TextView.class, "操作"));
        click(find(dialog(), TextView.class, item));
        assertFalse(sheet.isShowing());
        return m;
    }

    @Test
    public void renameAndDelete() {
        doc("旧名字", 1000L);
        MydocActivity m = menu(Robolectric.buildActivity(MydocActivity.class).setup().get(), "重命名");
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = find(dialog(), EditText.class, null);
        assertEquals("旧名字", name.getText().toString());
        // An empty name gives a toast and keeps the rename dialog open; a real name updates the
        // row and the list.
        name.setText("");
        click(find(dialog(), TextView.class, "确定"));
        assertEquals("请输入文档名字", ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("新名字");
        click(find(dialog(), TextView.class, "确定"));
        assertFalse(rename.isShowing());
        assertEquals("新名字", onlyRow().getTitle());
        assertEquals("新名字", name(m));

        // 删除 removes the row at once, with no confirmation, and the list falls back to its empty
        // cell.
        menu(m, "删除");
        assertTrue(LitePal.findAll(DocumentEntityVo.class).isEmpty());
        assertNull(name(m));
    }

    @Test
    public void shareAsksOnceThenWritesPdfAndSendsIt() throws Exception {
        doc("季度报告", 1000L);
        MydocActivity m = menu(Robolectric.buildActivity(MydocActivity.class).setup().get(), "分享");
        // The first share asks for storage permission; denying it shows a tip.
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(tip().contains("未授予存储权限，无法分享"));
        // Clears the queue so started() below sees only what the second share starts.
        shadowOf(m).clearNextStartedActivities();
        // On the vivo channel the recorded denial stops later requests.
        menu(m, "分享");
        assertTrue(tip().contains("相关权限被拒绝"));
        assertNull(started(m));

        // Once MANAGE_EXTERNAL_STORAGE is granted, share writes the title plus .pdf in the
        // external storage root and sends it with ACTION_SEND as a content URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        menu(m, "分享");
        await(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent send = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        PdfReader reader = new PdfReader(new File(Environment.getExternalStorageDirectory(), "季度报告.pdf").getPath());
        // The page is A4 in points, 595 by 842, within one point.
        assertEquals(595, reader.getPageSize(1).getWidth(), 1);
        assertEquals(842, reader.getPageSize(1).getHeight(), 1);
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(text, text.contains("Quarter report") && text.contains("Sales up"));
        // Both the Latin and the Chinese parts of the seeded content appear, so both scripts
        // survive into the PDF's text.
        assertTrue(text, text.contains("季度报告") && text.contains("成本下降"));
    }
}
