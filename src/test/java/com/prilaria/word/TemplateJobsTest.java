package com.prilaria.word;

import static com.prilaria.word.RichDocJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.*;
import com.prilaria.word.activity.*;
import com.prilaria.word.adapter.SectionAdapter;
import com.prilaria.word.catalog.FileUtils;
import com.prilaria.word.entity.MubanEntityVo;
import com.prilaria.word.fragment.Tab2Fragment;
import com.prilaria.word.testing.Backend;
import com.sun.net.httpserver.HttpServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class TemplateJobsTest {

    @After
    public void tearDown() {
        Backend.start();
    }

    @Before
    public void setUp() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    static List<String> titles(String category) throws IOException {
        List<String> out = new ArrayList<>();
        try (Reader in = new FileReader("stubs/server/data/templates.json")) {
            for (JsonElement t : new Gson().fromJson(in, JsonObject.class).getAsJsonArray(category)) out.add(t.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(((SectionAdapter) list.getAdapter()).x(i).getTitle());
        return out;
    }

    static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(dialogView(d)) : "";
    }

    static String started(android.app.Activity a, Class<?> type) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i.getStringExtra("entity");
    }

    private FragmentActivity host;

    private RecyclerView templatesTab(int id) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab2Fragment tab = new Tab2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView().findViewById(id);
    }

    @Test
    public void templatesTabLoadsCategoriesAndOpensTemplate() throws Exception {
        RecyclerView list = templatesTab(R.id.list), buttons = host.findViewById(R.id.listButton);
        assertEquals(5, buttons.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(titles("40"), shown(list));
        layout(host);
        click(buttons.getChildAt(1));
        List<String> posters = titles("57");
        await(() -> shown(list).equals(posters));
        layout(host);
        click(list.getChildAt(2));
        assertEquals(posters.get(2), new Gson().fromJson(started(host, MubanDetailActivity.class), MubanEntityVo.class).getTitle());
    }

    @Test
    public void templatesTabCapsAt21AndTellsFailure() throws Exception {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 25; i++) json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"T").append(i).append("\",\"cover\":{\"imgUrl\":\"\"}}");
        byte[] body = json.append("]}").toString().getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        System.setProperty("word.backend", "http://127.0.0.1:" + server.getAddress().getPort());
        RecyclerView list = templatesTab(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 0);
        server.stop(0);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("T20", shown(list).get(20));

        System.setProperty("word.backend", "http://127.0.0.1:1");
        RecyclerView none = templatesTab(R.id.list);
        await(() -> tip().contains("请求失败，请重试"));
        assertEquals(0, none.getAdapter().getItemCount());
    }

    /** Gallery → category list → first template: the template page intent. */
    private Intent detailFromList(String category) throws Exception {
        MobanActivity gallery = open(MobanActivity.class, null);
        assertEquals(12, list(gallery).getAdapter().getItemCount());
        click(list(gallery).getChildAt(Arrays.asList("35", "36", "40", "38", "39", "37", "41", "42", "43", "44", "45", "57").indexOf(category)));
        started(gallery, TemplateListActivity.class);
        TemplateListActivity page = open(TemplateListActivity.class, shadowOf(gallery).getNextStartedActivity());
        List<String> expected = titles(category);
        await(() -> shown(list(page)).equals(expected));
        click(list(layout(page)).getChildAt(0));
        started(page, MubanDetailActivity.class);
        return shadowOf(page).getNextStartedActivity();
    }

    /** Pixels of the view's middle row drawn in the given colour. */
    static int drawnWidth(View v, int colour) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, b.getHeight() / 2) == colour) n++;
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryListAndTemplatePageDownload() throws Exception {
        MubanDetailActivity page = open(MubanDetailActivity.class, detailFromList("36"));
        View root = page.findViewById(android.R.id.content);
        String title = titles("36").get(0);
        assertEquals(title, text(root, R.id.tvTitle));
        assertEquals(title, text(root, R.id.tvDesc));
        // The preview draws the cover at the screen's width.
        int colour = BitmapFactory.decodeFile("stubs/server/data/files/c36.png").getPixel(0, 0);
        View preview = page.findViewById(R.id.iv);
        await(() -> drawnWidth(preview, colour) == f.e.a.p.e_2.h(page));
        click(page.findViewById(R.id.topbar_right_btn));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载成功,保存路径："));
        List<MubanEntityVo> rows = LitePal.findAll(MubanEntityVo.class);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getDownloadFlag());
        File file = new File(rows.get(0).getLocalFilePath());
        assertTrue(file.getPath(), file.isFile() && file.getParent().equals(App.getInstance().getDownloadDir()));
        assertEquals(file.length(), rows.get(0).getFileSize());
    }

    @Test
    public void templatePageFailures() throws Exception {
        Intent intent = detailFromList("42");
        MubanEntityVo unknown = new Gson().fromJson(intent.getStringExtra("entity"), MubanEntityVo.class);
        unknown.setEntityId(999999);
        intent.putExtra("entity", new Gson().toJson(unknown));
        click(open(MubanDetailActivity.class, intent).findViewById(R.id.topbar_right_btn));
        await(() -> tip().contains("下载失败"));
        ShadowDialog.getLatestDialog().dismiss();
        System.setProperty("word.backend", "http://127.0.0.1:1");
        click(open(MubanDetailActivity.class, intent).findViewById(R.id.topbar_right_btn));
        await(() -> tip().contains("下载失败"));
        assertTrue(LitePal.findAll(MubanEntityVo.class).isEmpty());

        assertTrue(open(MubanDetailActivity.class, null).isFinishing());
        assertTrue(open(MubanDetailActivity.class, new Intent().putExtra("entity", "{bad")).isFinishing());
    }

    @Test
    public void downloadsListOpenAndDelete() throws Exception {
        assertNull(text(list(open(DownloadActivity.class, null)).getChildAt(0), R.id.tvTitle));
        File file = new File(App.getInstance().getDownloadDir(), "t.rtf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1536]);
        }
        MubanEntityVo done = new MubanEntityVo("会议纪要", "42");
        done.setDownloadFlag(1);
        done.setFileSize(file.length());
        done.setLocalFilePath(file.getPath());
        done.save();
        new MubanEntityVo("未下载", "42").save();

        DownloadActivity page = open(DownloadActivity.class, null);
        assertEquals(1, list(page).getAdapter().getItemCount());
        View row = list(page).getChildAt(0);
        assertEquals("会议纪要", text(row, R.id.tvTitle));
        assertEquals("1.50KB", text(row, R.id.tvSize));
        click(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getType().endsWith("/rtf"));
        assertEquals("content", view.getData().getScheme());

        click(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(file.exists());
        assertEquals(1, LitePal.findAll(MubanEntityVo.class).size());
        assertNull(text(list(layout(page)).getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void sizeFormat() {
        assertEquals("512B", FileUtils.formatFileSize(512));
        assertEquals("1.50KB", FileUtils.formatFileSize(1536));
        assertEquals("3.00MB", FileUtils.formatFileSize(3145728));
        assertEquals("2.00GB", FileUtils.formatFileSize(2L << 30));
    }
}
