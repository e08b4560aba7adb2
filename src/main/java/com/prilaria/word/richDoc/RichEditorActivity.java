/*
 * Runs a document editor inside a WebView. The page loads from the app's assets and pulls the
 * stored HTML through the bridge's getContent(), and each toolbar action runs one JavaScript
 * function through exec(). Saving is a round trip: onClickGetHtml() calls getHtml() in the page,
 * the page calls bridge.onHtml with its HTML and plain text, and save() writes the document with
 * LitePal on the main thread. A document opened by dbId is updated in place. Otherwise the first
 * save creates one, and later saves update that same object.
 */
package com.prilaria.word.richDoc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.prilaria.word.R;
import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.entity.DocumentEntityVo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Rich-text editor: a contenteditable page (assets/editor.html) driven by one JS call per button.
 * Saving stores a new document or updates the opened one.
 */
public class RichEditorActivity extends BaseActivity {

    private static final String EXTRA_DB_ID = "dbId";
    /**
     * Swatch colours as ARGB ints with full alpha, in the order the palette shows them.
     */
    private static final int[] COLORS = {0xFF000000, 0xFF9E9E9E, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};
    /**
     * Passed into lineHeight(...) as they stand, as numeric literals.
     */
    private static final String[] LINE_HEIGHTS = {"1.0", "1.5", "2.0", "2.5", "3.0"};

    WebView mWebView;
    FrameLayout flAction;
    LinearLayout llActionBarContainer;

    private DocumentEntityVo document;
    /**
     * Last chosen swatch index for the text colour (slot 0) and the highlight (slot 1); -1 means
     * nothing chosen yet, and the choice lasts only while this activity lives.
     */
    private final int[] chosenColor = {-1, -1};
    /**
     * Registered as a field initialiser, so it exists before the activity starts, as the activity
     * result API requires.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImagePicked);

    public static void start(Context context, DocumentEntityVo vo) {
        Intent intent = new Intent(context, RichEditorActivity.class);
        // Only the id travels; init() looks the document up again in the database.
        intent.putExtra(EXTRA_DB_ID, vo.getDbId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_editor;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void init() {
        // 0 means no id was sent, so the editor starts empty and the first save creates a new
        // document.
        long dbId = getIntent().getLongExtra(EXTRA_DB_ID, 0);
        if (dbId != 0) {
            // The first match is taken; no match also leaves document null, and the editor then
            // behaves as for a new document.
            List<DocumentEntityVo> found = LitePal.where("dbId = ?", String.valueOf(dbId)).find(DocumentEntityVo.class);
            if (!found.isEmpty()) document = found.get(0);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposed to the page as window.bridge; only methods marked @JavascriptInterface can be
        // called from the page.
        mWebView.addJavascriptInterface(new Bridge(), "bridge");
        // Loaded after the bridge is added, so the page's scripts can reach it as soon as they
        // run.
        mWebView.loadUrl("file:///android_asset/editor.html");
    }

    /** What the page calls: its starting content, and its HTML and text when asked by getHtml(). */
    public final class Bridge {
        @JavascriptInterface
        public String getContent() {
            // Runs on a WebView background thread, not the main thread, and returns an empty
            // string for a new or empty document.
            return document == null || document.getContent() == null ? "" : document.getContent();
        }

        @JavascriptInterface
        public void onHtml(String html, String text) {
            // Moves to the main thread because the bridge call arrives on a background thread and
            // save() shows a tip on the view.
            runOnUiThread(() -> save(html, text));
        }
    }

    private void save(String html, String text) {
        // Title and dbId are set only when the document is created; later saves replace only the
        // content.
        if (document == null) {
            document = new DocumentEntityVo();
            document.setDbId(System.currentTimeMillis());
            // For example, the text "\n  Report \nbody" gives the title "Report".
            document.setTitle(firstLine(text));
        }
        document.setContent(html);
        // The same object is kept after the first save, so later saves in this session update that
        // row.
        document.save();
        showSuccessTip(mWebView, "保存成功");
    }

    private static String firstLine(String text) {
        // Splits only on \n; a text with no non-blank line gives an empty title.
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) return line.trim();
        }
        return "";
    }

    void exec(String js) {
        // Runs the snippet in the page and ignores any result.
        mWebView.evaluateJavascript(js, null);
    }

    void back() {
        finish();
    }

    void onClickAction() {
        // The panel fragment is added only once, synchronously through commitNow, so later clicks
        // only toggle the container's visibility.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_action) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_action, new FontSettingFragment()).commitNow();
        }
        flAction.setVisibility(flAction.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void onClickGetHtml() {
        // Starts the save round trip; the result arrives later through Bridge.onHtml.
        exec("getHtml()");
    }

    void onClickUndo() {
        exec("undo()");
    }

    void onClickRedo() {
        exec("redo()");
    }

    void onClickTextColor() {
        showPalette("文字颜色", "foreColor", 0);
    }

    void onClickHighlight() {
        showPalette("背景颜色", "hiliteColor", 1);
    }

    /**
     * Builds a dialog with one swatch per colour. The argument which picks the chosenColor slot,
     * and function names the page function that receives the colour.
     */
    private void showPalette(String title, String function, int which) {
        LinearLayout row = new LinearLayout(this);
        int size = QMUIDisplayHelper.dp2px(this, 30), margin = QMUIDisplayHelper.dp2px(this, 3);
        row.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(row).create();
        for (int i = 0; i < COLORS.length; i++) {
            RoundView swatch = new RoundView(this);
            swatch.setBackgroundColor(COLORS[i]);
            // Marks the swatch that was chosen last time for this slot.
            swatch.setSelected(i == chosenColor[which]);
            // Copied into an effectively final local so the lambda can capture it.
            int index = i;
            swatch.setOnClickListener(v -> {
                // Updates the selection on every swatch in the row before the dialog closes.
                for (int c = 0; c < row.getChildCount(); c++) row.getChildAt(c).setSelected(c == index);
                chosenColor[which] = index;
                // JSONObject.quote takes a String, so getBackgroundColor here yields one, and
                // quote turns it into a JavaScript string literal for the call.
                exec(function + "(" + JSONObject.quote(swatch.getBackgroundColor()) + ")");
                dialog.dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(swatch, lp);
        }
        dialog.show();
    }

    void onClickLineHeight() {
        new AlertDialog.Builder(this).setTitle("行高")
                .setItems(LINE_HEIGHTS, (d, i) -> exec("lineHeight(" + LINE_HEIGHTS[i] + ")")).show();
    }

    void onClickInsertImage() {
        pickImage.launch("image/*");
    }

    private void onImagePicked(Uri uri) {
        // The URI is null when the user leaves the picker without choosing.
        if (uri == null) return;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies 8192-byte chunks until read() reports the end, so the whole image is held in
            // memory.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            String type = getContentResolver().getType(uri);
            String src = "data:" + (type == null ? "image/*" : type) + ";base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            exec("insertImage(" + JSONObject.quote(src) + ")");
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    void onClickInsertLink() {
        askTwo("插入链接", "链接地址", "链接文字", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, (url, text) -> {
            // An empty address inserts nothing; the link text may be empty.
            if (!url.isEmpty()) exec("insertLink(" + JSONObject.quote(url) + "," + JSONObject.quote(text) + ")");
        });
    }

    void onClickInsertTable() {
        askTwo("插入表格", "行数", "列数", InputType.TYPE_CLASS_NUMBER, (rows, cols) -> {
            try {
                // An empty or non-numeric field throws NumberFormatException and shows the toast;
                // zero or negative counts are dropped without a message.
                int r = Integer.parseInt(rows), c = Integer.parseInt(cols);
                if (r > 0 && c > 0) exec("insertTable(" + r + "," + c + ")");
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入行数和列数", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void askTwo(String title, String hint1, String hint2, int type, BiConsumer<String, String> ok) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = QMUIDisplayHelper.dp2px(this, 16);
        box.setPadding(pad, pad / 2, pad, 0);
        EditText first = new EditText(this), second = new EditText(this);
        first.setHint(hint1);
        second.setHint(hint2);
        first.setInputType(type);
        // The second field stays numeric only for the number dialog; otherwise it is plain text,
        // so the link-text field does not get the URI keyboard.
        second.setInputType(type == InputType.TYPE_CLASS_NUMBER ? type : InputType.TYPE_CLASS_TEXT);
        box.addView(first);
        box.addView(second);
        // Both values are trimmed before the callback runs, and Cancel only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setView(box).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> ok.accept(first.getText().toString().trim(), second.getText().toString().trim()))
                .show();
    }
}
