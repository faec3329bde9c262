// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager, not served). PdfRenderer
// cannot run here, so each page of the PDF file is a plain "Page n of N" view; N is read from the
// file (its "/Type /Page" objects, else the page tree's /Count).
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

public class PDFPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.pageCount = countPages(pdfPath);
    }

    static int countPages(String pdfPath) {
        String pdf;
        try (InputStream in = new FileInputStream(pdfPath)) {
            pdf = readAll(in);
        } catch (IOException e) {
            return 0;
        }
        // Page objects may sit in compressed object streams: search their inflated text too.
        StringBuilder text = new StringBuilder(pdf);
        Matcher stream = Pattern.compile("stream\\r?\\n").matcher(pdf);
        int from = 0;
        while (stream.find(from)) {
            int end = pdf.indexOf("endstream", stream.end());
            if (end < 0) {
                break;
            }
            from = end + "endstream".length();
            byte[] data = pdf.substring(stream.end(), end).getBytes(StandardCharsets.ISO_8859_1);
            try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
                text.append(readAll(in));
            } catch (IOException notFlate) {
                // not a Flate stream (an image, or plain data): nothing to add
            }
        }
        int pages = 0;
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = Pattern.compile("/Count\\s+(\\d+)").matcher(text);
            while (count.find()) {
                pages = Math.max(pages, Integer.parseInt(count.group(1)));
            }
        }
        return pages;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("Page " + (position + 1) + " of " + pageCount);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Releases the pages; nothing is held open here. */
    public void close() {
    }

    public static class Builder {
        private final Context context;
        public String pdfPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public PDFPagerAdapter create() {
            return new PDFPagerAdapter(context, pdfPath);
        }
    }
}
