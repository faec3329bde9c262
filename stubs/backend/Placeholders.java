// Part of the stand-in for the app's own server (see BackendServer): makes the files that server
// hands out at its own address: placeholder images (one solid shape in the item's colour), PDF
// pattern books with the seeded number of pages, zip archives of them, embroidery (.dst) files
// carrying the design's code, and the add-order web page.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Placeholders {
    private Placeholders() {
    }

    /** A PNG: a light tint of the colour as ground, with one solid rectangle of the colour. */
    static byte[] png(String hexColour, int width, int height) {
        int rgb = parseColour(hexColour);
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int ground = ((r + 3 * 255) / 4) << 16 | ((g + 3 * 255) / 4) << 8 | ((b + 3 * 255) / 4);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inShape = x >= width / 8 && x < width - width / 8 && y >= height / 8 && y < height - height / 8;
                image.setRGB(x, y, inShape ? rgb : ground);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A PDF of the given number of A4 pages, each with a coloured panel and a title line. */
    static byte[] pdf(String title, int pages, String hexColour) {
        int rgb = parseColour(hexColour);
        String fill = String.format(Locale.US, "%.3f %.3f %.3f rg", ((rgb >> 16) & 0xff) / 255.0,
                ((rgb >> 8) & 0xff) / 255.0, (rgb & 0xff) / 255.0);
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = pdfText(title + " - page " + (i + 1) + " of " + pages);
            String content = fill + "\n72 200 451 480 re f\n0 0 0 rg\nBT /F1 24 Tf 72 740 Td (" + text + ") Tj ET\n";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + content + "endstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A zip archive holding one file. */
    static byte[] zip(String entryName, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A Tajima-style .dst file: the 512-byte header labelled with the design code, then the end record. */
    static byte[] dst(String designCode, String stitches) {
        String header = String.format(Locale.US, "LA:%-16.16s\rST:%7.7s\rCO:%3d\r+X:%5d\r-X:%5d\r+Y:%5d\r-Y:%5d\r"
                + "AX:+%5d\rAY:+%5d\rMX:+%5d\rMY:+%5d\rPD:******\r", designCode, stitches, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        byte[] out = new byte[512 + 3];
        java.util.Arrays.fill(out, 0, 512, (byte) ' ');
        byte[] head = header.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, out, 0, head.length);
        out[head.length] = 0x1a;
        out[512] = 0;
        out[513] = 0;
        out[514] = (byte) 0xf3;
        return out;
    }

    /** The add-order page: a custom-order request form that posts back to add_order. */
    static byte[] addOrderPage(String notice) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>Add order</title></head>\n<body style=\"font-family:sans-serif;margin:16px\">\n"
                + "<h2>Custom design order</h2>\n"
                + (notice == null ? "" : "<p id=\"notice\" style=\"color:#2e7d32\">" + escapeHtml(notice) + "</p>\n")
                + "<form method=\"post\" action=\"add_order\">\n"
                + "<p><label>Name<br><input name=\"name\" required></label></p>\n"
                + "<p><label>Mobile<br><input name=\"mobile\" type=\"tel\" required></label></p>\n"
                + "<p><label>Design details<br><textarea name=\"details\" rows=\"4\" required></textarea></label></p>\n"
                + "<p><button type=\"submit\">Send order</button></p>\n</form>\n</body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String pdfText(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static int parseColour(String hex) {
        if (hex == null || !hex.matches("#?[0-9a-fA-F]{6}")) {
            return 0x808080;
        }
        return Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
    }
}
