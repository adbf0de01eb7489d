package com.bs.trade.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

/**
 * KYC (CA) calls of ca/net/ApiClient on accountUrl ({@code /account/ca/kyc/...}, session needed, errno 601),
 * isWhitelist (user field "caWhitelist"), and the GDCA certificate server ({@code /gdca/...}, plain JSON, no session).
 * uploadCert: a face picture opens the user's KYC case (field "kyc": guid, pdfId) and answers the CaInfo;
 * uploadVideo: the video for that case; finish: marks KYC done (field "kycFinished").
 * GDCA: cert/download issues an X.509 certificate (one year, signed by the stand-in CA key) for the
 * posted public key when id card and phone match a user; pdf/{pdfId} serves the protocol PDF;
 * pdf/hash answers the SHA-256 of that PDF and a session; pdf/sign checks the SHA256withRSA signature
 * of that hash with the certificate's key and marks the case signed.
 */
public class CaHandler extends StubServer.Service {
    /**
     * The CA key pair is made anew each time the class loads, so each run issues certificates
     * under a different key, unlike a real certificate authority, which signs with one fixed key.
     */
    private static final KeyPair CA_KEY = caKey();

    public CaHandler(State state) {
        super(state);
    }

    @Override
    protected String[] prefixes() {
        return new String[]{"/account/ca/kyc/", "/account/ca/isWhitelist", "/gdca/"};
    }

    @Override
    protected Object handle(StubServer.Req q) throws Exception {
        if (q.path.startsWith("/gdca/")) {
            return gdca(q);
        }
        ObjectNode u = q.user(state);
        if (u == null) {
            return fail(601, "登录已失效，请重新登录");
        }
        if (q.path.equals("/account/ca/isWhitelist")) {
            // users on the CA list are asked on the trade tab to get their certificate
            return ok(StubServer.JSON.createObjectNode().put("result", u.path("caWhitelist").asBoolean()));
        }
        switch (q.sub) {
            case "finish":
                u.put("kycFinished", true);
                return ok(null);
            case "uploadCert": {
                if (q.json == null || q.json.path("image").asText().isEmpty()) {
                    return fail(1, "未收到照片");
                }
                ObjectNode kyc = u.putObject("kyc");
                kyc.put("guid", UUID.randomUUID().toString());
                kyc.put("pdfId", "P" + System.currentTimeMillis());
                ObjectNode info = StubServer.JSON.createObjectNode();
                info.put("id_card", u.path("idCard").asText());
                info.put("phone", u.path("phone").asText());
                info.put("video_txt", "本人" + u.path("name").asText() + "自愿申请数字证书，并同意签署开户协议。");
                info.put("pdf_id", kyc.path("pdfId").asText());
                info.put("guid", kyc.path("guid").asText());
                info.put("protocol_url", "http://" + q.host + "/gdca/pdf/" + kyc.path("pdfId").asText());
                info.put("protocol_gdca_url", "http://" + q.host + "/h5/gdca/agreement");
                return ok(info);
            }
            case "uploadVideo": {
                JsonNode kyc = u.path("kyc");
                if (!kyc.path("guid").asText().equals(q.param("guid", "")) || q.json == null
                        || q.json.path("video").asText().isEmpty()) {
                    return fail(1, "视频与认证流程不符");
                }
                ((ObjectNode) kyc).put("videoUploaded", true);
                return ok(null);
            }
            default:
                return null;
        }
    }

    // ---- GDCA

    private Object gdca(StubServer.Req q) throws Exception {
        String sub = q.path.substring("/gdca/".length());
        if (sub.startsWith("pdf/") && !sub.equals("pdf/hash") && !sub.equals("pdf/sign")) {
            ObjectNode owner = caseOwner(sub.substring(4));
            return owner == null ? null : new StubServer.Raw(200, "application/pdf", protocolPdf(owner));
        }
        JsonNode p = q.json == null ? StubServer.JSON.createObjectNode() : q.json;
        ObjectNode r = StubServer.JSON.createObjectNode();
        switch (sub) {
            case "cert/download": {
                ObjectNode user = state.find("users", "idCard", p.path("idcard").asText());
                if (user == null || !user.path("phone").asText().equals(p.path("tel").asText())) {
                    return r.put("errorCode", 1001).put("message", "身份信息不符");
                }
                byte[] key = Base64.getDecoder().decode(p.path("publickey").asText());
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
                BigInteger serial = BigInteger.valueOf(System.currentTimeMillis());
                String cert = Base64.getEncoder().encodeToString(issue(user.path("name").asText(), publicKey.getEncoded(), serial));
                user.put("caCert", cert);
                return r.put("errorCode", 0).put("message", "证书下载成功").put("signCert", cert)
                        .put("signCertSerial", serial.toString(16)).put("certType", "RSA");
            }
            case "pdf/hash": {
                ObjectNode owner = caseOwner(p.path("pdfId").asText());
                if (owner == null || !p.path("signCert").asText().equals(owner.path("caCert").asText())) {
                    return r.put("code", "1001");
                }
                ObjectNode kyc = (ObjectNode) owner.path("kyc");
                kyc.put("signSession", UUID.randomUUID().toString());
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(protocolPdf(owner));
                return r.put("code", "200").put("signHash", Base64.getEncoder().encodeToString(hash))
                        .put("signSession", kyc.path("signSession").asText());
            }
            case "pdf/sign": {
                ObjectNode owner = caseOwner(p.path("pdfId").asText());
                ObjectNode kyc = owner == null ? null : (ObjectNode) owner.path("kyc");
                if (kyc == null || !kyc.path("signSession").asText().equals(p.path("signSession").asText())) {
                    return r.put("code", "1002");
                }
                X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                        new java.io.ByteArrayInputStream(Base64.getDecoder().decode(owner.path("caCert").asText())));
                Signature s = Signature.getInstance("SHA256withRSA");
                s.initVerify(cert.getPublicKey());
                s.update(MessageDigest.getInstance("SHA-256").digest(protocolPdf(owner)));
                if (!s.verify(Base64.getDecoder().decode(p.path("signValue").asText()))) {
                    return r.put("code", "1003");
                }
                kyc.put("signed", true);
                kyc.remove("signSession");
                return r.put("code", "200").put("edvId", kyc.path("pdfId").asText())
                        .put("signedFile", Base64.getEncoder().encodeToString(protocolPdf(owner)));
            }
            default:
                return null;
        }
    }

    private ObjectNode caseOwner(String pdfId) {
        for (JsonNode u : state.list("users")) {
            if (!pdfId.isEmpty() && pdfId.equals(u.path("kyc").path("pdfId").asText())) {
                return (ObjectNode) u;
            }
        }
        return null;
    }

    /** A one-page PDF naming the applicant. */
    private static byte[] protocolPdf(JsonNode user) {
        String text = "Account opening agreement - applicant " + user.path("userId").asText();
        String stream = "BT /F1 14 Tf 60 760 Td (" + text + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- a minimal X.509 v3 issuer (DER by hand)

    private static KeyPair caKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            return g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] issue(String subject, byte[] subjectPublicKeyInfo, BigInteger serial) throws Exception {
        byte[] alg = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b}), new byte[]{0x05, 0x00});
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 60_000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 365L * 86_400_000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[]{2})), der(0x02, serial.toByteArray()), alg,
                name("Stand-in GDCA CA"), validity, name(subject), subjectPublicKeyInfo);
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(CA_KEY.getPrivate());
        s.update(tbs);
        byte[] sig = s.sign();
        byte[] bits = new byte[sig.length + 1];
        System.arraycopy(sig, 0, bits, 1, sig.length);
        return der(0x30, tbs, alg, der(0x03, bits));
    }

    private static byte[] name(String cn) {
        byte[] attr = der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}), der(0x0c, cn.getBytes(StandardCharsets.UTF_8)));
        return der(0x30, der(0x31, attr));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        int len = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (len < 0x80) {
            out.write(len);
        } else if (len < 0x100) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len & 0xff);
        }
        byte[] b = body.toByteArray();
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
