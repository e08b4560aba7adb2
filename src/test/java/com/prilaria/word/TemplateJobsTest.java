/*
 * Tests the templates tab, the gallery and category lists, the template page with its download,
 * and the downloads page against the local HTTP server. titles reads the expected titles of a
 * category key from the server's data file, and shown reads titles out of a SectionAdapter, so the
 * lists are compared with the data that was served. Some tests swap the backend mid-test with
 * answering or down to drive the empty, capped and failing paths. Downloads are then checked
 * through the LitePal rows and the files on disk.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilaria.word.activity.DownloadActivity;
import com.prilaria.word.activity.MobanActivity;
import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.activity.TemplateListActivity;
import com.prilaria.word.adapter.SectionAdapter;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.entity.MubanEntityVo;
import com.prilaria.word.fragment.Tab2Fragment;
import com.prilaria.word.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/** Templates tab, gallery and category lists, template page and download, downloads. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {
    /**
     * Set by templatesTab or by the downloads test, and reused afterwards by layout(main).
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Backend.start();
        // Granted before any activity is built, so the download code can write into the download
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** The titles of a category in the stand-in server's data. */
    private static List<String> titles(String category) throws IOException {
        List<String> out = new ArrayList<>();
        // The path is relative to the working directory. The file is one JSON object whose
        // category keys map to arrays of objects that each hold a title.
        try (Reader in = new FileReader("stubs/server/data/templates.json")) {
            for (JsonElement t : new Gson().fromJson(in, JsonObject.class).getAsJsonArray(category)) out.add(t.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Assumes the list's adapter is a SectionAdapter and reads every item up to getItemCount.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(((SectionAdapter) list.getAdapter()).getItem(i).getTitle());
        return out;
    }

    /** The templates tab of the main screen. */
    private View templatesTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.qib_menu2));
        // Returns the root view of the Tab2Fragment page that the pager shows after the tap.
        return page(main, Tab2Fragment.class);
    }

    private static boolean selected(RecyclerView buttons, int i) {
        // The selected state sits on each row's title view. getChildAt only sees laid-out rows, so
        // callers lay out first.
        return buttons.getChildAt(i).findViewById(R.id.title).isSelected();
    }

    @Test
    public void templatesTabLoadsCategoriesAndOpensTemplate() throws Exception {
        View tab = templatesTab();
        RecyclerView list = tab.findViewById(R.id.list), buttons = tab.findViewById(R.id.listButton);
        await(() -> shown(list).size() > 0);
        // The first category button loads category "40".
        assertEquals(titles("40"), shown(list));
        // Measures and lays out the screen so the RecyclerViews have child views for getChildAt
        // and click.
        layout(main);
        assertEquals(5, buttons.getAdapter().getItemCount());
        assertTrue(selected(buttons, 0));
        // The second button switches the list to category "57" and moves the selection to itself.
        click(buttons.getChildAt(1));
        List<String> posters = titles("57");
        await(() -> shown(list).equals(posters));
        layout(main);
        assertTrue(selected(buttons, 1) && !selected(buttons, 0));
        click(list.getChildAt(2));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MubanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The template travels as JSON in the "entity" extra, and its title must match the third
        // row tapped.
        assertEquals(posters.get(2), new Gson().fromJson(detail.getStringExtra("entity"), MubanEntityVo.class).getTitle());
    }

    @Test
    public void templatesTabCapsAt21AndTellsFailure() throws Exception {
        StringBuilder json = new StringBuilder("{\"data\":[");
        // Builds 25 items with ids 0 to 24, titles T0 to T24 and an empty cover URL.
        for (int i = 0; i < 25; i++) json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"T").append(i).append("\",\"cover\":{\"imgUrl\":\"\"}}");
        Backend.answering(json.append("]}").toString());
        RecyclerView list = templatesTab().findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Only 21 of the 25 are kept, items 0 to 20, so the last one shown is T20.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("T20", shown(list).get(20));

        // From here on, requests go to port 1 where nothing listens, so every category load fails.
        Backend.down();
        layout(main);
        // Two categories tapped before either loads: no spinner stays once they fail.
        RecyclerView buttons = page(main, Tab2Fragment.class).findViewById(R.id.listButton);
        // performClick is used for the first tap, so the second tap's request starts before the
        // first has completed.
        buttons.getChildAt(1).performClick();
        // Re-lays out the button list at its own size so child 2 exists to tap.
        click(layout(buttons, buttons.getWidth(), buttons.getHeight()).getChildAt(2));
        await(() -> tip().contains("请求失败，请重试"));
        // No loading dialog may still be showing after both failures.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains("加载中"));
    }

    /** How many pixels of the view's middle row are drawn in that colour. */
    private static int drawnWidth(View v, int colour) {
        // Needs the NATIVE graphics mode of the calling test to get real pixels. Counts the pixels
        // of row height/2 that exactly equal colour, so a cover drawn across a 1080 px wide view
        // gives 1080.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, b.getHeight() / 2) == colour) n++;
        return n;
    }

    /** The download button of a template page opened with this intent fails with 下载失败. */
    private static void downloadFails(Intent intent) throws InterruptedException {
        // Builds a fresh template page from the intent and taps the top-bar download button. The
        // failure dialog is dismissed so it doesn't linger into the next case.
        click(Robolectric.buildActivity(MubanDetailActivity.class, intent).setup().get().findViewById(R.id.topbar_right_btn));
        await(() -> tip().contains("下载失败"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryListTemplatePageAndDownload() throws Exception {
        click(templatesTab().findViewById(R.id.moban));
        MobanActivity gallery = next(main, MobanActivity.class);
        RecyclerView images = gallery.findViewById(R.id.list);
        // Twelve gallery images. The second one opens category "36".
        assertEquals(12, images.getAdapter().getItemCount());
        click(images.getChildAt(1));
        TemplateListActivity category = next(gallery, TemplateListActivity.class);
        assertTrue(texts(category.findViewById(R.id.topbar)).contains("求职简历|"));
        List<String> expected = titles("36");
        RecyclerView list = category.findViewById(R.id.list);
        await(() -> shown(list).equals(expected));
        layout(category);
        click(list.getChildAt(0));
        // peek leaves the intent queued so next can still take it, and the intent is kept for the
        // failure runs.
        Intent intent = shadowOf(category).peekNextStartedActivity();
        MubanDetailActivity page = next(category, MubanDetailActivity.class);

        assertEquals(expected.get(0), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(expected.get(0), ((TextView) page.findViewById(R.id.tvDesc)).getText().toString());
        // The preview draws the cover at the screen's width.
        int colour = BitmapFactory.decodeFile("stubs/server/data/files/c36.png").getPixel(0, 0);
        View preview = page.findViewById(R.id.iv);
        await(() -> drawnWidth(preview, colour) == com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(page));
        click(page.findViewById(R.id.topbar_right_btn));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载成功,保存路径："));
        // A successful download stores exactly one row, marked with downloadFlag 1. Its file path
        // lies in the app's download directory and its recorded size equals the file's length.
        List<MubanEntityVo> rows = LitePal.findAll(MubanEntityVo.class);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getDownloadFlag());
        File file = new File(rows.get(0).getLocalFilePath());
        assertTrue(file.getPath(), file.isFile() && file.getParent().equals(App.getInstance().getDownloadDir()));
        assertEquals(file.length(), rows.get(0).getFileSize());

        // A reply with no data fails the download, and so does a download address at a port where
        // nothing listens.
        Backend.answering("{}");
        downloadFails(intent);
        Backend.answering("{\"data\":{\"downAddr\":\"http://127.0.0.1:1/t.rtf\"}}");
        downloadFails(intent);
        Backend.down();
        // A double tap: both spinners and both failure tips close.
        View download = Robolectric.buildActivity(MubanDetailActivity.class, intent).setup().get().findViewById(R.id.topbar_right_btn);
        download.performClick();
        click(download);
        // Waits until no dialog is showing, so both spinners and both failure tips have closed.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("下载失败"));
        // The failed downloads add no rows, so the row stored by the successful download is still
        // the only one.
        assertEquals(1, LitePal.findAll(MubanEntityVo.class).size());
        // The page finishes when the entity extra is missing and when it holds malformed JSON.
        assertTrue(Robolectric.buildActivity(MubanDetailActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(MubanDetailActivity.class, new Intent().putExtra("entity", "{bad")).setup().get().isFinishing());
    }

    @Test
    public void downloadsListOpenAndDelete() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.qib_menu4));
        click(main.findViewById(R.id.download));
        assertNotNull(find(next(main, DownloadActivity.class).findViewById(R.id.list), TextView.class, "暂无下载"));
        File file = new File(App.getInstance().getDownloadDir(), "t.rtf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1536 zero bytes is 1536 / 1024 = 1.5 KB, the size the row must show.
            out.write(new byte[1536]);
        }
        MubanEntityVo done = new MubanEntityVo("会议纪要", "42");
        done.setDownloadFlag(1);
        done.setFileSize(file.length());
        done.setLocalFilePath(file.getPath());
        done.save();
        // A row without downloadFlag set must stay out of the list, which is why the count below
        // is 1.
        new MubanEntityVo("未下载", "42").save();

        click(main.findViewById(R.id.download));
        DownloadActivity page = next(main, DownloadActivity.class);
        RecyclerView list = page.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("会议纪要", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1.50KB", ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
        click(row);
        // Item 0 of the row's choice dialog opens the file. The view intent must carry an rtf MIME
        // type and a content URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getType().endsWith("/rtf"));
        assertEquals("content", view.getData().getScheme());

        click(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 deletes the file. Two rows were saved and one remains, so the downloaded row was
        // removed and the list falls back to its empty text.
        assertFalse(file.exists());
        assertEquals(1, LitePal.findAll(MubanEntityVo.class).size());
        assertNotNull(find(layout(page).findViewById(R.id.list), TextView.class, "暂无下载"));
    }

    @Test
    public void sizeFormat() {
        // Below 1024 the size prints as whole bytes. 3145728 is 3 × 1024², giving 3.00MB, and 2L
        // << 30 is 2³¹, giving 2.00GB.
        assertEquals("512B", FileUtils.formatFileSize(512));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("3.00MB", FileUtils.formatFileSize(3145728));
        assertEquals("2.00GB", FileUtils.formatFileSize(2L << 30));
    }
}
