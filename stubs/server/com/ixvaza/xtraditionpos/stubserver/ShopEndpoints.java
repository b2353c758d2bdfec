/*
 * Part of the backend stand-in (see StubServer): shop onboarding, the industry (MCC) codes, small/micro merchant signing, WeChat and Alipay merchants.
 * The seed's "mccs" are one tree: a main type has belongNum "0" and its channel "type" ("1" shop, "2" WeChat, "3"
 * Alipay), every other entry names its parent's mccNum as belongNum, and an entry with "mcc" is a code that can be picked.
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
import static com.ixvaza.xtraditionpos.stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

class ShopEndpoints {

    /** The main types of a channel (all channels when type is null), as {fineClass: name}. */
    private static JsonArray mainTypes(String type, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject mcc : where("mccs", "belongNum", "0")) {
            if ((type == null || type.equals(text(mcc, "type"))) && (name == null || text(mcc, "mccName").contains(name))) {
                JsonObject item = new JsonObject();
                item.addProperty("fineClass", text(mcc, "mccName"));
                list.add(item);
            }
        }
        return list;
    }

    /** Whether mcc lies under parent (its mccNum, or a main type's name as the type list hands it on). */
    private static boolean under(JsonObject mcc, String parent, boolean deep) {
        for (String up = text(mcc, "belongNum"); up != null; ) {
            List<JsonObject> above = where("mccs", "mccNum", up);
            if (up.equals(parent) || !above.isEmpty() && "0".equals(text(above.get(0), "belongNum"))
                    && text(above.get(0), "mccName").equals(parent)) {
                return true;
            }
            up = deep && !above.isEmpty() ? text(above.get(0), "belongNum") : null;
        }
        return false;
    }

    /** The merchant a request names, of the logged-in account. */
    private static JsonObject merchant(StubServer.Received r, String key) {
        JsonObject merchant = AccountEndpoints.merchant(account(r), String.valueOf(r.get(key)));
        if (merchant == null) {
            throw fail(1005, "商户不存在");
        }
        return merchant;
    }

    /** What a request carried under keys, to be stored. */
    private static JsonObject sent(StubServer.Received r, String... keys) {
        JsonObject stored = new JsonObject();
        for (String key : keys) {
            stored.addProperty(key, r.get(key));
        }
        return stored;
    }

    private static JsonObject application(StubServer.Received r) {
        for (JsonObject item : where("smallMicro", "reportNo", String.valueOf(r.get("reportNo")))) {
            if (text(item, "merno").equals(merNo(r))) {
                return item;
            }
        }
        throw fail(1021, "报备编号不存在");
    }

    static void register() {
        StubServer.endpoint("/merchantInfo/selectMainMcc.do", r -> ok("mccMainList", mainTypes("1", null)));
        StubServer.endpoint("/merchantInfo/selectSubMccList.do", r -> ok("mccList", mainTypes(r.get("type"), r.get("mccName"))));
        // one level under belongNum; with a name, every entry under it whose name holds that text
        StubServer.endpoint("/basics/selectMainMcc.do", r -> {
            String name = r.get("mccName") == null ? "" : r.get("mccName").trim();
            JsonArray list = new JsonArray();
            for (JsonElement e : array("mccs")) {
                JsonObject mcc = e.getAsJsonObject();
                if (under(mcc, String.valueOf(r.get("belongNum")), !name.isEmpty()) && text(mcc, "mccName").contains(name)) {
                    list.add(mcc.deepCopy());
                }
            }
            return ok("mccMainList", list);
        });
        StubServer.endpoint("/basics/getPosImg.do", r -> {
            JsonObject reply = ok(null, null);
            for (String key : new String[]{"ct", "dq"}) {
                reply.add(key, StubServer.seed.getAsJsonObject("posImgs").get(key));
            }
            return reply;
        });
        // a new shop of the account, with its settlement card and the card's picture
        StubServer.endpoint("/merchantInfo/addMerchantInfo.do", r -> {
            required(r, "merName", "请输入商户名称");
            required(r, "screenNum", "请输入结算卡号");
            if (r.files.isEmpty()) {
                throw fail(1022, "请上传结算卡正面照");
            }
            JsonArray merchants = account(r).getAsJsonArray("merchants");
            String main = text(merchants.get(0).getAsJsonObject(), "merno");
            String merno = main.charAt(0) + String.valueOf(Integer.parseInt(main.substring(1)) + merchants.size());
            JsonObject merchant = sent(r, "merName", "merType", "indMcc", "indCategory", "merArea", "merCode", "merAddress");
            merchant.addProperty("merno", merno);
            merchant.addProperty("aliPart", "1");
            merchant.addProperty("wechatPart", "1");
            merchants.add(merchant);
            SettlementEndpoints.addCard(r, merno, r.get("screenNum"), 0);
            return ok("merNo", new JsonPrimitive(merno));
        });
        // the signer: the user's legal person, with the ID dates of the merchant's last application
        StubServer.endpoint("/merchantInfo/getLegalInfo.do", r -> {
            JsonObject user = user(r);
            // the legal person of the merchant's onboarding, else the user's own real-name authentication
            boolean legal = text(user, "legalName") != null && !text(user, "legalName").isEmpty();
            String name = legal ? text(user, "legalName") : text(user, "fullName");
            if (name == null || name.isEmpty()) {
                throw fail(1020, "未查询到法人信息，请先完成实名认证");
            }
            JsonObject reply = ok(null, null);
            reply.addProperty("signName", name);
            reply.addProperty("signMobileNo", text(user, "userName"));
            reply.addProperty("signCertNo", text(user, legal ? "legalCerno" : "idnumber"));
            List<JsonObject> applied = where("smallMicro", "merno", merNo(r));
            if (!applied.isEmpty()) {
                reply.addProperty("settleIdEffective", text(applied.get(applied.size() - 1), "settleIdEffective"));
                reply.addProperty("certNoExpired", text(applied.get(applied.size() - 1), "certNoExpired"));
            }
            return reply;
        });
        StubServer.endpoint("/merchantInfo/addSmallMicroMerOne.do", r -> {
            JsonObject application = sent(r, "signName", "signMobileNo", "signCertNo", "settleIdEffective", "certNoExpired",
                    "province", "city", "area");
            required(r, "province", "请选择地址");
            application.add("photos", new JsonArray());
            r.files.keySet().forEach(application.getAsJsonArray("photos")::add);
            application.addProperty("merno", merNo(r));
            application.addProperty("reportNo", String.format("R%08d", array("smallMicro").size() + 1));
            application.addProperty("status", "0");
            array("smallMicro").add(application);
            JsonObject reply = ok("reportNo", application.get("reportNo"));
            reply.add("status", application.get("status"));
            return reply;
        });
        // the signing code goes to the signer's phone (SMS type 4); transCaId ties it to the signing
        StubServer.endpoint("/merchantInfo/getSmallMicroMsgCode.do", r -> {
            JsonObject application = application(r);
            StubServer.sendSmsCode(text(application, "signMobileNo"), "4");
            application.addProperty("transCaId", "CA" + text(application, "reportNo").substring(1) + StubServer.random.nextInt(1000));
            return ok("transCaId", application.get("transCaId"));
        });
        StubServer.endpoint("/merchantInfo/doVerifyCodeSign.do", r -> {
            JsonObject application = application(r);
            if (text(application, "transCaId") == null || !text(application, "transCaId").equals(r.get("transCaId"))) {
                throw fail(1023, "请先获取验证码");
            }
            StubServer.checkSmsCode(text(application, "signMobileNo"), "4", r.get("verifyCode"));
            application.addProperty("status", "1");
            return ok(null, null);
        });
        StubServer.endpoint("/merchantInfo/addWechatMerchant.do", r -> {
            JsonObject merchant = merchant(r, "merNo");
            required(r, "mcc", "请选择经营类目");
            merchant.add("wechat", sent(r, "merName", "aliasName", "serviceName", "servicePhone", "mcc"));
            merchant.addProperty("wechatPart", "0");
            return ok(null, null);
        });
        StubServer.endpoint("/merchantInfo/addAlipayMerchant.do", r -> {
            JsonObject merchant = merchant(r, "merNo");
            required(r, "mcc", "请选择经营类目");
            merchant.add("alipay", sent(r, "merName", "aliasName", "serviceName", "servicePhone", "provinceCode", "cityCode",
                    "districtCode", "address", "idCard", "cardNo", "cardName", "mcc"));
            merchant.addProperty("aliPart", "0");
            return ok(null, null);
        });
    }
}
