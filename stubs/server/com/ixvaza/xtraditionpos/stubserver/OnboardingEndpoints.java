/*
 * Part of the backend stand-in (see StubServer): personal merchant onboarding, real-name
 * authentication and the face checks. The new merchant's merStatus moves along onboarding here:
 * "5" step 1 (payee and settlement card, addMerchantInfoOne) → "6" step 2 (shop,
 * addMerchantInfoTwo) → "7" step 3 (card and phone, addMerchantInfoThree) → "9" face check
 * (faceAuthentication, once the face calls verified the payee) → "3" under review. A step out of
 * its turn is refused; each stores what it carried, files included (Base64), under the account's
 * "onboarding". The two face calls are plain JSON, signed with RsaSigner's key: token issues a biz
 * token for a name and an ID number (encrypted with that key), verify passes the data the face
 * stand-in made for that token.
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.account;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.fail;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.merNo;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.required;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.user;

import com.crypto.rsa.RsaSigner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixvaza.xtraditionpos.component.util.crypto.SignUtil;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;

class OnboardingEndpoints {

    private static PrivateKey privateKey;

    static void register() {
        StubServer.endpoint("/merchantInfo/addMerchantInfoOne.do", r -> {
            turn(r, "5");
            String name = required(r, "LegalName", "请输入收款人姓名");
            String idNumber = required(r, "legalCerno", "请输入收款人身份证号");
            required(r, "screenNum", "请输入结算卡号");
            required(r, "resphone", "请输入银行预留手机号");
            if (StubServer.where("banks", "subbranchId", String.valueOf(r.get("bankNum"))).isEmpty()) {
                throw fail(1102, "请选择开户支行");
            }
            if (r.files.size() < 5) {
                throw fail(1103, "请上传身份证及银行卡照片");
            }
            user(r).addProperty("linkMan", name);
            user(r).addProperty("legalName", name);
            user(r).addProperty("legalCerno", idNumber);
            return store(r, "step1", "6");
        });
        StubServer.endpoint("/merchantInfo/addMerchantInfoTwo.do", r -> {
            turn(r, "6");
            JsonObject merchant = AccountEndpoints.merchant(account(r), merNo(r));
            merchant.addProperty("merName", required(r, "merName", "请输入商户名称"));
            merchant.addProperty("merArea", required(r, "merArea", "请选择商户地区"));
            merchant.addProperty("merAddress", required(r, "merAddress", "请输入经营地址"));
            merchant.addProperty("indMcc", r.get("indMcc"));
            merchant.addProperty("indCategory", r.get("indCategory"));
            store(r, "step2", "7");
            return ok("merno", new JsonPrimitive(merNo(r)));
        });
        StubServer.endpoint("/merchantInfo/addMerchantInfoThree.do", r -> {
            turn(r, "7");
            required(r, "screenNum", "请输入银行卡号");
            required(r, "resphone", "请输入银行预留手机号");
            return store(r, "step3", "9");
        });
        // the payee of step 1 must have passed a face verification
        StubServer.endpoint("/merchantInfo/faceAuthentication.do", r -> {
            turn(r, "9");
            for (JsonElement e : array("faceTokens")) {
                JsonObject token = e.getAsJsonObject();
                if (token.get("verified").getAsBoolean() && text(token, "name").equals(text(user(r), "linkMan"))
                        && text(token, "idNumber").equals(text(user(r), "legalCerno"))) {
                    return store(r, "face", "3");
                }
            }
            throw fail(1104, "人脸识别未通过");
        });
        StubServer.plain("/face/token", request -> {
            String name = text(request, "name");
            String idNumber = decrypt(text(request, "idNo"));
            if (name == null || idNumber == null || !signed(request, "name", "idNo")) {
                return living(null, "身份信息校验失败");
            }
            JsonObject token = new JsonObject();
            token.addProperty("bizToken", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("name", name);
            token.addProperty("idNumber", idNumber);
            token.addProperty("verified", false);
            array("faceTokens").add(token);
            return living(text(token, "bizToken"), null);
        });
        StubServer.plain("/face/verify", request -> {
            String bizToken = String.valueOf(text(request, "bizToken"));
            String data = String.valueOf(text(request, "data"));
            for (JsonObject token : StubServer.where("faceTokens", "bizToken", bizToken)) {
                if (signed(request, "bizToken", "data") && data.startsWith(bizToken + ":")
                        && data.length() > bizToken.length() + 1) {
                    token.addProperty("verified", true);
                    return living(bizToken, null);
                }
                return living(null, "活体数据无效");
            }
            return living(null, "业务令牌无效");
        });
        StubServer.endpoint("/userLogin/updateMerchantCa.do", r -> {
            String name = required(r, "fullName", "请输入真实姓名");
            String idNumber = required(r, "idnumber", "请输入身份证号");
            required(r, "startDate", "请输入证件有效期开始日期");
            required(r, "endDate", "请输入证件有效期结束日期");
            if (r.files.size() < 3) {
                throw fail(1103, "请上传身份证照片");
            }
            user(r).addProperty("fullName", name);
            user(r).addProperty("idnumber", idNumber);
            account(r).add("realName", carried(r));
            return ok(null, null);
        });
        // a face is compared with the identity on file (real-name authentication or onboarding)
        StubServer.endpoint("/ocr/updateLDLive.do", r -> {
            JsonObject account = account(r);
            if (text(user(r), "idnumber") == null && text(user(r), "legalCerno") == null || r.files.isEmpty()) {
                account.addProperty("faceFailures", account.has("faceFailures") ? account.get("faceFailures").getAsInt() + 1 : 1);
                throw fail(1105, "人脸比对失败，请先完成实名认证");
            }
            account.add("face", carried(r));
            JsonObject reply = ok("binding", new JsonPrimitive(merNo(r)));
            reply.addProperty("msg", "人脸认证成功");
            return reply;
        });
        StubServer.endpoint("/ocr/ocrExamine.do", r -> {
            JsonObject audit = new JsonObject();
            audit.addProperty("faceFailures", account(r).has("faceFailures") ? account(r).get("faceFailures").getAsInt() : 0);
            audit.addProperty("day", StubServer.day(0));
            account(r).add("audit", audit);
            return ok(null, null);
        });
    }

    /** Refuses a step whose turn it is not (the user's merStatus is not from). */
    private static void turn(StubServer.Received r, String from) {
        if (!from.equals(text(user(r), "merStatus"))) {
            throw fail(1101, "商户资料提交顺序有误");
        }
    }

    /** Keeps what the step carried under the account's "onboarding" and moves merStatus to to. */
    private static JsonObject store(StubServer.Received r, String step, String to) {
        JsonObject account = account(r);
        if (!account.has("onboarding")) {
            account.add("onboarding", new JsonObject());
        }
        account.getAsJsonObject("onboarding").add(step, carried(r));
        user(r).addProperty("merStatus", to);
        return ok(null, null);
    }

    /** The request's fields (but its token) and its files (name → Base64). */
    private static JsonObject carried(StubServer.Received r) {
        JsonObject carried = new JsonObject();
        for (Map.Entry<String, String> field : r.fields.entrySet()) {
            if (!field.getKey().equals("token")) {
                carried.addProperty(field.getKey(), field.getValue());
            }
        }
        JsonObject files = new JsonObject();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            files.addProperty(file.getKey(), Base64.getEncoder().encodeToString(file.getValue()));
        }
        carried.add("files", files);
        return carried;
    }

    private static JsonObject living(String bizToken, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", bizToken != null ? "1" : "0");
        reply.addProperty("bizToken", bizToken);
        reply.addProperty("returnMessage", message);
        return reply;
    }

    /** Whether the request's signature is RsaSigner's over the named fields. */
    private static boolean signed(JsonObject request, String... keys) {
        Map<String, String> fields = new TreeMap<>();
        for (String key : keys) {
            fields.put(key, String.valueOf(text(request, key)));
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(RsaSigner.getPublicKey());
            signature.update(SignUtil.buildSignString(fields).getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(String.valueOf(text(request, "signature"))));
        } catch (Exception e) {
            return false;
        }
    }

    /** A field the app encrypted with RsaSigner's public key, or null. */
    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The private half of RsaSigner's key pair, derived from the same seed as it is. */
    private static PrivateKey privateKey() throws Exception {
        if (privateKey != null) {
            return privateKey;
        }
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
        random.setSeed("com.crypto.rsa.RsaSigner".getBytes(StandardCharsets.UTF_8));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(2048, random);
        privateKey = generator.generateKeyPair().getPrivate();
        return privateKey;
    }
}
