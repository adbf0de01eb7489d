/*
 * Answers every GET under its prefixes with content made from the request and status 200, whether
 * or not such a file was ever published, where a real web or file host answers 404 for a path it
 * does not hold.
 */
package com.bs.trade.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Web and file hosts: h5Url, cdnUrl, briefCdnUrl, enstatineUrl, steinsUrl, notificationUrl and the
 * pages under mainUrl. Each file is made from its request: .pdf a one-page PDF naming the document,
 * images a PNG (size from a "_WxH." in the name, colour from the name), .apk a stand-in package, anything else an
 * HTML page titled from the seed's "pages" (path → title) that lists the query it was opened with.
 */
public class WebHandler extends StubServer.Service {

    public WebHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/h5/", "/cdn/", "/briefcdn/", "/enstatine/", "/steins/", "/notification/", "/main/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws IOException {
        if (!q.method.equals("GET")) {
            return null;
        }
        String name = q.sub.substring(q.sub.lastIndexOf('/') + 1);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        switch (ext) {
            case "pdf":
                return new StubServer.Raw(200, "application/pdf", pdf(q.sub, q.params));
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "webp":
                java.util.regex.Matcher size = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)\\.").matcher(name);
                boolean sized = size.find();
                return new StubServer.Raw(200, "image/png", png(q.sub, Integer.parseInt(sized ? size.group(1) : "640"),
                        Integer.parseInt(sized ? size.group(2) : "360")));
            case "apk":
                return new StubServer.Raw(200, "application/vnd.android.package-archive",
                        ("stand-in package " + q.sub).getBytes(StandardCharsets.UTF_8));
            default:
                return new StubServer.Raw(200, "text/html;charset=utf-8", html(q).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String html(StubServer.Req q) {
        String page = q.sub.replaceAll("\\.html?$", "");
        String title = state.obj("pages").path(page).asText(page.isEmpty() ? q.path : page);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1><p>")
                .append(esc(q.path)).append("</p><ul>");
        for (Map.Entry<String, String> e : q.params.entrySet()) {
            b.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] png(String name, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(0, h * 2 / 5, w, h / 5);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF (Helvetica, so only printable ASCII is kept) naming the file and its query. */
    static byte[] pdf(String name, Map<String, String> params) {
        List<String> lines = new ArrayList<>();
        lines.add("Document: " + name);
        for (Map.Entry<String, String> e : params.entrySet()) {
            lines.add(e.getKey() + " = " + e.getValue());
        }
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 790 Td 18 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1"))
                    .append(") '");
        }
        text.append(" ET");
        String[] objs = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
