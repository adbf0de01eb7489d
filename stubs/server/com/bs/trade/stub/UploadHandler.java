/*
 * Accepts a form upload when its token equals, as plain text, one of the entries the server has
 * listed under "uploadTokens", then stores the file and answers its key and ETag; the provider's
 * real up host instead verifies a token's signature, deadline and scope, and this stub checks none
 * of them.
 */
package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * The cloud storage's up host (the storage SDK's UploadManager is pointed at this server's root by stub_host):
 * the form upload, a multipart POST of key, token, crc32 and file. A token the server issued (State.uploadToken)
 * stores the file under its key (the hash when none is given) in "uploads"; the answer is the provider's
 * {key, hash}, hash being its ETag of the bytes, with an X-Reqid header. A GET of "/" + a stored key answers
 * its bytes, as the provider's download domain would. Other paths are not this service's.
 */
public class UploadHandler extends StubServer.Service {
    private static final int BLOCK = 4 << 20;

    public UploadHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        String type = q.header("Content-Type");
        JsonNode kept = "GET".equals(q.method) ? state.find("uploads", "key", q.path.substring(1)) : null;
        if (kept != null) {
            byte[] bytes = kept.path("bytes").binaryValue();
            String image = java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(bytes));
            return new StubServer.Raw(200, image == null ? "application/octet-stream" : image, bytes);
        }
        if (!"/".equals(q.path) || !"POST".equals(q.method) || type == null || !type.contains("boundary=")) {
            return null;
        }
        q.ex.getResponseHeaders().set("X-Reqid", state.nextId("req-"));
        Map<String, byte[]> parts = parts(q.body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        boolean issued = false;
        for (JsonNode t : state.list("uploadTokens")) {
            issued |= t.asText().equals(text(parts.get("token")));
        }
        byte[] file = parts.get("file");
        CRC32 crc = new CRC32();
        crc.update(file == null ? new byte[0] : file);
        if (!issued) {
            return error(401, "bad token");
        } else if (file == null) {
            return error(400, "file is empty");
        } else if (parts.containsKey("crc32") && !text(parts.get("crc32")).equals(String.valueOf(crc.getValue()))) {
            return error(406, "crc32 not match");
        }
        String hash = etag(file), key = parts.containsKey("key") ? text(parts.get("key")) : hash;
        state.list("uploads").addObject().put("key", key).put("hash", hash).put("size", file.length).put("uploadedAt", state.now()).put("bytes", file);
        return StubServer.JSON.createObjectNode().put("key", key).put("hash", hash);
    }

    private static StubServer.Raw error(int status, String message) throws Exception {
        ObjectNode n = StubServer.JSON.createObjectNode().put("error", message);
        return new StubServer.Raw(status, "application/json", StubServer.JSON.writeValueAsBytes(n));
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split("(\r\n)?--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                parts.put(name.group(1), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The provider's ETag: SHA-1 of the bytes (of each 4 MB block's SHA-1 beyond one block), prefixed 0x16 (0x96), URL-safe Base64. */
    static String etag(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest;
        if (data.length <= BLOCK) {
            digest = sha1.digest(data);
        } else {
            for (int i = 0; i < data.length; i += BLOCK) {
                sha1.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(i + BLOCK, data.length))));
            }
            digest = sha1.digest();
        }
        byte[] tag = new byte[21];
        tag[0] = (byte) (data.length <= BLOCK ? 0x16 : 0x96);
        System.arraycopy(digest, 0, tag, 1, 20);
        return Base64.getUrlEncoder().encodeToString(tag);
    }
}
