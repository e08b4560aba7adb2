// Stand-in for the HTML-to-PDF helper: writes the HTML's text as a PDF with OpenPDF.
package f.f.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

import java.io.File;
import java.io.FileOutputStream;

public class a {

    public interface a_2 {
        void a(String message);

        void onSuccess(String path);
    }

    // CJK-capable fonts looked for in this order (Debian fonts-wqy-microhei / -zenhei, Android).
    private static final String[] FONTS = {
            "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc,0",
            "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc,0",
            "/system/fonts/DroidSansFallback.ttf"};

    private String title, html, dir;
    private boolean landscape;
    private PrintAttributes.Margins margins;
    private PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
    private a_2 callback;

    public a(Context context) {
    }

    public void o(String title) { this.title = title; }

    public void h(boolean landscape) { this.landscape = landscape; }

    public void l(PrintAttributes.Margins margins) { this.margins = margins; }

    public void n(PrintAttributes.MediaSize size) { this.mediaSize = size; }

    public void k(String html) { this.html = html; }

    public void m(String dir) { this.dir = dir; }

    public void j(a_2 callback) { this.callback = callback; }

    /** Writes dir/title.pdf off the main thread; the callback runs on the main thread. */
    public void g() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String path = write();
                main.post(() -> callback.onSuccess(path));
            } catch (Exception e) {
                main.post(() -> callback.a(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private String write() throws Exception {
        PrintAttributes.MediaSize size = landscape ? mediaSize.asLandscape() : mediaSize.asPortrait();
        Rectangle page = new Rectangle(size.getWidthMils() * 72f / 1000, size.getHeightMils() * 72f / 1000);
        PrintAttributes.Margins mg = margins != null ? margins : new PrintAttributes.Margins(500, 500, 500, 500);
        Document doc = new Document(page, pt(mg.getLeftMils()), pt(mg.getRightMils()), pt(mg.getTopMils()), pt(mg.getBottomMils()));
        File file = new File(dir, title + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            PdfWriter writer = PdfWriter.getInstance(doc, out);
            doc.addTitle(title);
            doc.open();
            writer.setPageEmpty(false);
            Font font = font();
            for (String line : text(html).split("\n")) {
                if (!line.trim().isEmpty()) doc.add(new Paragraph(line.trim(), font));
            }
            doc.close();
        }
        return file.getAbsolutePath();
    }

    private static float pt(int mils) {
        return mils * 72f / 1000;
    }

    private static Font font() {
        for (String f : FONTS) {
            if (new File(f.replace(",0", "")).exists()) {
                try {
                    return new Font(BaseFont.createFont(f, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
                } catch (Exception ignored) {
                }
            }
        }
        return new Font(Font.HELVETICA, 12);
    }

    /** The HTML's text, one line per block element or line break. */
    static String text(String html) {
        StringBuilder sb = new StringBuilder();
        Element body = Jsoup.parse(html == null ? "" : html).body();
        body.traverse((node, depth) -> {
            if (node instanceof TextNode) sb.append(((TextNode) node).text());
            else if (node instanceof Element && (((Element) node).isBlock() || "br".equals(node.nodeName())))
                sb.append('\n');
        });
        return sb.toString();
    }
}
