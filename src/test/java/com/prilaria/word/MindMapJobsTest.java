package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

/** Issue 5: mind maps — new map with undo/redo and save, my mind maps, and the ORM rules under them. */
@RunWith(RobolectricTestRunner.class)
public class MindMapJobsTest {
    private DocumentAddActivity editor;

    @Before
    public void setUp() {
        Backend.start();
        AdConfig.adsBlocked = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static void enter(String text) {
        find(dialogView(), EditText.class, null).setText(text);
        find(dialogView(), TextView.class, "确定").performClick();
        idle();
    }

    private void tool(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private TreeView tree() {
        return editor.findViewById(R.id.tree_view);
    }

    private NodeView node(String text) {
        return find(tree(), NodeView.class, text);
    }

    private List<String> nodes() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tree().getChildCount(); i++) out.add(((TextView) tree().getChildAt(i)).getText().toString());
        return out;
    }

    private void longPressMenu(String node, String item) {
        node(node).performLongClick();
        idle();
        find(dialogView(), TextView.class, item).performClick();
        idle();
    }

    private void assertLevels(int back, int redo) {
        assertEquals(back, ((ImageView) editor.findViewById(R.id.iv_document_add_back)).getDrawable().getLevel());
        assertEquals(redo, ((ImageView) editor.findViewById(R.id.iv_document_add_reback)).getDrawable().getLevel());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends View> T laidOut(T v) {
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        v.measure(w, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static RecyclerView list(MyMindActivity a) {
        return laidOut((RecyclerView) a.findViewById(R.id.list));
    }

    private static String title(RecyclerView list, int pos) {
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.title)).getText().toString();
    }

    /** Taps a row, passes the ad gate and picks 查看 or 删除 from the menu. */
    private static void rowMenu(MyMindActivity a, int pos, int which) {
        list(a).findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        idle();
    }

    private static List<DocumentItem> children(DocumentItem item) {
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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.requireView().findViewById(R.id.documentAdd).performClick();
        }
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DocumentAddActivity.class.getName(), next.getComponent().getClassName());
        editor = Robolectric.buildActivity(DocumentAddActivity.class, next).setup().get();
        assertEquals(List.of("主题内容"), nodes());
        assertLevels(1, 1);

        tool(R.id.iv_document_add_sibling);
        assertEquals("该主题不支持此操作！", toast());
        tool(R.id.iv_document_add_child);
        enter("");
        assertEquals("请输入内容！", toast());
        enter("A");
        assertLevels(0, 1);
        node("A").performClick();
        tool(R.id.iv_document_add_sibling);
        enter("B");
        tool(R.id.iv_document_add_child);
        enter("A1");
        assertEquals(List.of("主题内容", "A", "A1", "B"), nodes());
        laidOut(tree());
        assertTrue(node("A").getLeft() > node("主题内容").getRight());
        assertTrue(node("A1").getLeft() > node("A").getRight());
        assertTrue(node("B").getTop() > node("A").getBottom());

        longPressMenu("B", "编辑");
        assertEquals("B", find(dialogView(), EditText.class, null).getText().toString());
        enter("B2");
        longPressMenu("A1", "删除");
        assertEquals(List.of("主题内容", "A", "B2"), nodes());

        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B2"), nodes());
        assertLevels(0, 0);
        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B"), nodes());
        for (int i = 0; i < 3; i++) tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容"), nodes());
        assertLevels(1, 0);
        for (int i = 0; i < 5; i++) tool(R.id.iv_document_add_reback);
        assertEquals(List.of("主题内容", "A", "B2"), nodes());
        assertLevels(0, 1);
        tool(R.id.iv_document_add_back);
        assertEquals(List.of("主题内容", "A", "A1", "B2"), nodes());

        tool(R.id.topbar_right_btn);
        enter("");
        assertEquals("请输入标题！", toast());
        enter("我的导图");
        assertTrue(editor.isFinishing());
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyMindActivity.class.getName(), shown.getComponent().getClassName());

        Document saved = LitePal.order("id desc").find(Document.class, true).get(0);
        assertEquals("主题内容", saved.getMainTheme());
        assertEquals(1, saved.getFlag());
        assertEquals(List.of("A", "B2"), themes(saved.getDocumentItems()));
        assertEquals(List.of("A1"), themes(children(saved.getDocumentItems().get(0))));
        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class, shown).setup().get();
        assertEquals("我的导图", title(list(mine), 0));
        assertEquals("示例", title(list(mine), 1));
    }

    @Test
    public void myMapViewEditSaveRewritesRows() {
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
        RecyclerView list = list(mine);
        assertEquals("计划", title(list, 0));
        assertTrue(find(list.getChildAt(0), TextView.class, "3月05日 14:30") != null);

        rowMenu(mine, 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(DocumentAddActivity.class, open).setup().get();
        assertEquals(List.of("根", "一", "一.1"), nodes());
        node("一").performClick();
        tool(R.id.iv_document_add_sibling);
        enter("二");
        editor.onBackPressed();
        assertTrue(find(dialogView(), TextView.class, "文档还未保存确认退出吗?") != null);
        find(dialogView(), TextView.class, "取消").performClick();
        assertFalse(editor.isFinishing());
        tool(R.id.topbar_right_btn);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        assertEquals(2, LitePal.findAll(Document.class).size());
        Document edited = LitePal.order("id desc").find(Document.class, true).get(0);
        assertEquals("计划", edited.getTitle());
        assertEquals(List.of("一", "二"), themes(edited.getDocumentItems()));
        assertEquals(List.of("一.1"), themes(children(edited.getDocumentItems().get(0))));
        assertEquals(6 + 3, LitePal.findAll(DocumentItem.class).size());

        shadowOf(mine).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals(2, list(mine).getAdapter().getItemCount());
        assertEquals("计划", title(list(mine), 1));
    }

    @Test
    public void deleteAsksThenRemoves() {
        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        rowMenu(mine, 0, 1);
        assertEquals(1, LitePal.findAll(Document.class).size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(LitePal.findAll(Document.class).isEmpty());
        assertTrue(find(list(mine).getChildAt(0), TextView.class, "暂无文档") != null);
    }

    @Test
    public void sampleIsSeededOnceAndReadOnly() {
        RuntimeEnvironment.getApplication().onCreate();
        List<Document> docs = LitePal.findAll(Document.class, true);
        assertEquals(1, docs.size());
        assertEquals(0, docs.get(0).getFlag());

        MyMindActivity mine = Robolectric.buildActivity(MyMindActivity.class).setup().get();
        rowMenu(mine, 0, 0);
        editor = Robolectric.buildActivity(DocumentAddActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals(List.of("主题内容", "副主题内容1", "内容1_1", "内容1_2", "内容1_3", "副主题内容2", "副主题内容3"), nodes());
        tool(R.id.iv_document_add_child);
        assertEquals("这是示例文档，不支持修改！", toast());
        ShadowToast.reset();
        tool(R.id.topbar_right_btn);
        assertEquals("这是示例文档，不支持修改！", toast());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void ormEagerLoadUpdateAllAndDeleteById() {
        assertTrue(LitePal.findAll(Document.class).get(0).getDocumentItems().isEmpty());
        List<DocumentItem> items = LitePal.findAll(Document.class, true).get(0).getDocumentItems();
        assertEquals(List.of("副主题内容1", "副主题内容2", "副主题内容3"), themes(items));
        long first = items.get(0).getId();
        assertEquals(List.of("内容1_1", "内容1_2", "内容1_3"), themes(children(items.get(0))));

        DocumentItem change = new DocumentItem();
        change.setSecondaryTheme("改");
        change.setDocumentItemId(first);
        assertEquals(3, change.updateAll("documentItemId=?", String.valueOf(first)));
        assertEquals(List.of("改", "改", "改"), themes(children(items.get(0))));
        assertEquals("副主题内容2", LitePal.where("id=?", String.valueOf(items.get(1).getId())).find(DocumentItem.class).get(0).getSecondaryTheme());

        DocumentItem one = children(items.get(0)).get(0);
        one.setSecondaryTheme("再改");
        one.save();
        assertEquals(6, LitePal.findAll(DocumentItem.class).size());
        assertEquals("再改", children(items.get(0)).get(0).getSecondaryTheme());
        assertEquals(1, LitePal.delete(DocumentItem.class, one.getId()));
        assertEquals(List.of("改", "改"), themes(children(items.get(0))));
        assertEquals(1, items.get(2).delete());
        assertEquals(List.of("副主题内容1", "副主题内容2"), themes(LitePal.findAll(Document.class, true).get(0).getDocumentItems()));
    }
}
