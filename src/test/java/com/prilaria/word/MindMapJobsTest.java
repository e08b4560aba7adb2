/*
 * Drives the mind-map screens under Robolectric and checks both what they show and the LitePal
 * rows behind them: a new map built with the toolbar and input dialogs, its undo/redo history and
 * save, reopening a stored map, deleting one, and the read-only sample map. The editor field holds
 * the DocumentAddActivity a test has reached, and tool, tree, node, nodes and assertLevels all
 * read through it, so each test must set it before using them. setUp runs before each test to
 * start the Backend, set AdConfig.adsBlocked and grant the storage permissions.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.entity.Document;
import com.prilaria.word.entity.DocumentItem;
import com.prilaria.word.fragment.HomeFragment;
import com.prilaria.word.testing.Backend;
import com.prilaria.word.view.document.NodeView;
import com.prilaria.word.view.document.TreeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Mind maps — new map with undo/redo and save, my mind maps, and the ORM rules under them. */
@RunWith(RobolectricTestRunner.class)
public class MindMapJobsTest {
    /**
     * Null until a test assigns it; every editor helper below dereferences it.
     */
    private DocumentAddActivity editor;

    @Before
    public void setUp() {
        Backend.start();
        AdConfig.adsBlocked = true;
        // Granted on the application shadow, so permission checks by any activity built afterwards
        // report these two as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Fills the EditText of the latest dialog and taps its 确定 label; the tests pass an empty
     * string to reach the 请输入 toasts, then call again with real text.
     */
    private static void enter(String text) {
        find(dialog(), EditText.class, null).setText(text);
        click(find(dialog(), TextView.class, "确定"));
    }

    private void tool(int id) {
        click(editor.findViewById(id));
    }

    private TreeView tree() {
        return editor.findViewById(R.id.tree_view);
    }

    private NodeView node(String text) {
        return find(tree(), NodeView.class, text);
    }

    private List<String> nodes() {
        List<String> out = new ArrayList<>();
        // Reads the TreeView children in child order, each cast to TextView; the tests expect a
        // parent before its children and those before the parent's next sibling, e.g. 主题内容, A, A1,
        // B.
        for (int i = 0; i < tree().getChildCount(); i++) out.add(((TextView) tree().getChildAt(i)).getText().toString());
        return out;
    }

    private void longPressMenu(String node, String item) {
        node(node).performLongClick();
        idle();
        click(find(dialog(), TextView.class, item));
    }

    /**
     * Reads the drawable level of the undo and redo icons: 1 when that history is empty, 0 when a
     * step is available. A fresh map gives (1, 1); after one add it gives (0, 1).
     */
    private void assertLevels(int back, int redo) {
        assertEquals(back, ((ImageView) editor.findViewById(R.id.iv_document_add_back)).getDrawable().getLevel());
        assertEquals(redo, ((ImageView) editor.findViewById(R.id.iv_document_add_reback)).getDrawable().getLevel());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView list(Activity a) {
        return layout(a).findViewById(R.id.list);
    }

    private static String cell(RecyclerView list, int pos, int id) {
        // Throws NullPointerException when position pos has no bound view holder, so the row must
        // already be laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a row, passes the ad gate and picks 查看 (0) or 删除 (1) from the menu. */
    private static void rowMenu(MyMindActivity a, int pos, int which) {
        click(list(a).findViewHolderForAdapterPosition(pos).itemView);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        idle();
    }

    private static List<DocumentItem> children(DocumentItem item) {
        // Children are found by the parent's id passed as a string, matching the link set with
        // setDocumentItemId.
        return new ArrayList<>(item.getDocumentItems(String.valueOf(item.getId())));
    }

    private static List<String> themes(List<DocumentItem> items) {
        List<String> out = new ArrayList<>();
        for (DocumentItem i : items) out.add(i.getSecondaryTheme());
        return out;
    }

    @Test
    public void newMapEditUndoRedoAndSave() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(page(main, HomeFragment.class).findViewById(R.id.documentAdd));
        editor = next(main, DocumentAddActivity.class);
        assertEquals(List.of("主题内容"), nodes());
        assertLevels(1, 1);

        // The root starts selected and refuses a sibling; a child with empty text is refused too,
        // and the first real child A enables undo.
        tool(R.id.iv_document_add_sibling);
        assertEquals("该主题不支持此操作！", toast());
        tool(R.id.iv_document_add_child);
        enter("");
        assertEquals("请输入内容！", toast());
        enter("A");
        assertLevels(0, 1);
        // With A selected, the sibling B and the child A1 both attach relative to A; the selection
        // stays on A after B is added, so A1 lands under A.
        node("A").performClick();
        tool(R.id.iv_document_add_sibling);
        enter("B");
        tool(R.id.iv_document_add_child);
        enter("A1");
        assertEquals(List.of("主题内容", "A", "A1", "B"), nodes());
        // Lays the tree out at 1080x1920 so placement can be checked: a child sits right of its
        // parent and a later sibling below the earlier one.
        layout(tree(), 1080, 1920);
        assertTrue(node("A").getLeft() > node("主题内容").getRight());
        assertTrue(node("A1").getLeft() > node("A").getRight());
        assertTrue(node("B").getTop() > node("A").getBottom());

        longPressMenu("B", "编辑");
        assertEquals("B", find(dialog(), EditText.class, null).getText().toString());
        enter("B2");
        longPressMenu("A1", "删除");
        assertEquals(List.of("主题内容", "A", "B2"), nodes());

        // Five recorded steps (add A, add B, add A1, edit to B2, delete A1) are undone in reverse:
        // the first undo brings A1 back, the second reverts B2 to B, three more leave only the
        // root.
        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B2"), nodes());
        assertLevels(0, 0);
        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B"), nodes());
        for (int i = 0; i < 3; i++) tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容"), nodes());
        assertLevels(1, 0);
        // Five redos replay every step back to the final tree and leave redo empty.
        for (int i = 0; i < 5; i++) tool(R.id.iv_document_add_reback);
        assertEquals(List.of("主题内容", "A", "B2"), nodes());
        assertLevels(0, 1);
        // One more undo before saving, so the stored tree has A1 restored under A.
        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B2"), nodes());

        // Save on a new map asks for a title; an empty one gives a toast and the map is stored
        // only after a real title.
        tool(R.id.topbar_right_btn);
        enter("");
        assertEquals("请输入标题！", toast());
        enter("我的导图");
        assertTrue(editor.isFinishing());
        // Newest Document by id, loaded eagerly so getDocumentItems holds its top-level items;
        // flag 1 marks a user map.
        Document saved = LitePal.order("id desc").find(Document.class, true).get(0);
        assertEquals("主题内容", saved.getMainTheme());
        assertEquals(1, saved.getFlag());
        assertEquals(List.of("A", "B2"), themes(saved.getDocumentItems()));
        assertEquals(List.of("A1"), themes(children(saved.getDocumentItems().get(0))));
        // After saving, the editor opens the my-maps list with the new map above the 示例 sample.
        MyMindActivity mine = next(editor, MyMindActivity.class);
        assertEquals("我的导图", cell(list(mine), 0, R.id.title));
        assertEquals("示例", cell(list(mine), 1, R.id.title));
    }

    @Test
    public void myMapViewEditSaveRewritesRows() {
        // The items are saved first: sub needs top's id, which exists only after top.save(), and
        // the document links top only after both are stored.
        Document doc = new Document();
        doc.setTitle("计划");
        doc.setTime("3月05日 14:30");
        doc.setMainTheme("根");
        doc.setFlag(1);
        DocumentItem top = new DocumentItem(), sub = new DocumentItem();
        top.setSecondaryTheme("一");
        top.save();
        sub.setSecondaryTheme("一.1");
        sub.setDocumentItemId(top.getId());
        sub.save();
        doc.getDocumentItems().add(top);
        doc.save();
        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        assertEquals("计划", cell(list(mine), 0, R.id.title));
        assertEquals("3月05日 14:30", cell(list(mine), 0, R.id.date));

        // 查看 starts the editor for a result; the test builds it from that intent and later feeds
        // the result back to the list.
        rowMenu(mine, 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(DocumentAddActivity.class, open).setup().get();
        assertEquals(List.of("根", "一", "一.1"), nodes());
        node("一").performClick();
        tool(R.id.iv_document_add_sibling);
        enter("二");
        // An unsaved change makes back ask first; 取消 keeps the editor open.
        editor.onBackPressed();
        assertNotNull(find(dialog(), TextView.class, "文档还未保存确认退出吗?"));
        click(find(dialog(), TextView.class, "取消"));
        assertFalse(editor.isFinishing());
        // Saving an existing map asks for no title and finishes with RESULT_OK.
        tool(R.id.topbar_right_btn);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Still two Documents, the sample and this map, and the newest holds the old title, so
        // save replaces the map rather than adding a copy.
        assertEquals(2, LitePal.findAll(Document.class).size());
        Document edited = LitePal.order("id desc").find(Document.class, true).get(0);
        assertEquals("计划", edited.getTitle());
        assertEquals(List.of("一", "二"), themes(edited.getDocumentItems()));
        assertEquals(List.of("一.1"), themes(children(edited.getDocumentItems().get(0))));
        // Six rows belong to the sample's six items and three to this map (一, 二, 一.1), so the
        // map's two earlier item rows are gone.
        assertEquals(6 + 3, LitePal.findAll(DocumentItem.class).size());

        // Handing RESULT_OK back makes the list reload: still two rows, dated with the newly saved
        // time.
        shadowOf(mine).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(2, list(mine).getAdapter().getItemCount());
        assertEquals("计划", cell(list(mine), 0, R.id.title));
        assertEquals(edited.getTime(), cell(list(mine), 0, R.id.date));
    }

    @Test
    public void deleteAsksThenRemoves() {
        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        rowMenu(mine, 0, 1);
        // The 删除 choice only asks for confirmation; the sample row stays until the positive button
        // is tapped.
        assertEquals(1, LitePal.findAll(Document.class).size());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(LitePal.findAll(Document.class).isEmpty());
        assertNotNull(find(list(mine).getChildAt(0), TextView.class, "暂无文档"));
    }

    @Test
    public void sampleIsSeededOnceAndReadOnly() {
        // Running Application.onCreate again must not seed the sample a second time; flag 0 marks
        // it as the sample.
        RuntimeEnvironment.getApplication().onCreate();
        List<Document> docs = LitePal.findAll(Document.class);
        assertEquals(1, docs.size());
        assertEquals(0, docs.get(0).getFlag());

        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        rowMenu(mine, 0, 0);
        editor = next(mine, DocumentAddActivity.class);
        assertEquals(List.of("主题内容", "副主题内容1", "内容1_1", "内容1_2", "内容1_3", "副主题内容2", "副主题内容3"), nodes());
        tool(R.id.iv_document_add_child);
        assertEquals("这是示例文档，不支持修改！", toast());
        // Clearing the toast makes the next check prove that the save button raised the message
        // itself.
        ShadowToast.reset();
        tool(R.id.topbar_right_btn);
        assertEquals("这是示例文档，不支持修改！", toast());
        assertFalse(editor.isFinishing());
        // Nothing changed, so back leaves without asking.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
