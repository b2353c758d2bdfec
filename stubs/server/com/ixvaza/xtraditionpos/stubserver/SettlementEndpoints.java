/*
 * Part of the backend stand-in (see StubServer): settlement cards, business binding and query, member opening, life circle.
 * The state's "settlementCards" are the merchants' cards (isdefault 0 default, 1 bound, 2 under review),
 * "businesses" the merchants an account may bind (owner = the account's phone once bound), "vip" each
 * merchant's member state, "lifeClasses" and "lifeOffers" the life circle, "lifeBindings" the offers a
 * merchant took.
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.fail;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.merNo;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.required;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.row;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

class SettlementEndpoints {

    private static final int OFFER_PAGE_SIZE = 2;
    private static final DateTimeFormatter VIP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The merchant's card with the request's id, else a refusal. */
    private static JsonObject card(StubServer.Received r) {
        for (JsonObject card : where("settlementCards", "merno", merNo(r))) {
            if (text(card, "id").equals(r.get("id"))) {
                return card;
            }
        }
        throw fail(1101, "结算卡不存在");
    }

    /**
     * Stores a settlement card of merno with what r carried (head bank, branch, phone, region,
     * photos); its type comes from the card's BIN. isdefault: 0 default, 1 bound, 2 under review.
     */
    static void addCard(StubServer.Received r, String merno, String number, int isdefault) {
        JsonObject bin = BasicsEndpoints.bin(number);
        int cardType = bin == null || "借记卡".equals(text(bin, "banktype")) ? 1 : 2;
        JsonObject card = new JsonObject();
        card.addProperty("id", "C" + number);
        card.addProperty("merno", merno);
        card.addProperty("screenNum", number);
        card.addProperty("bankName", r.get("bankHeadname"));
        card.addProperty("cardType", cardType);
        card.addProperty("isdefault", isdefault);
        card.addProperty("localdate", StubServer.day(0));
        card.addProperty("url", "img/card-" + number + ".png");
        for (String key : new String[]{"bankHeadname", "bankNum", "resphone", "areaName"}) {
            card.addProperty(key, r.get(key));
        }
        card.addProperty("branchName", r.get("bankName"));
        JsonArray photos = new JsonArray();
        r.files.keySet().forEach(photos::add);
        card.add("photos", photos);
        array("settlementCards").add(card);
    }

    private static String phone(StubServer.Received r) {
        return StubServer.user(r).get("userName").getAsString();
    }

    private static JsonObject group(String name, JsonObject... rows) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row);
        }
        group.add("list", list);
        return group;
    }

    private static JsonObject offer(String bid) {
        List<JsonObject> offers = where("lifeOffers", "bid", String.valueOf(bid));
        if (offers.isEmpty()) {
            throw fail(1401, "优惠券不存在");
        }
        return offers.get(0);
    }

    private static JsonObject binding(StubServer.Received r) {
        for (JsonObject binding : where("lifeBindings", "merno", merNo(r))) {
            if (text(binding, "bid").equals(r.get("bid"))) {
                return binding;
            }
        }
        return null;
    }

    static void register() {
        // the merchant's cards, icons and backgrounds as links of this server
        StubServer.endpoint("/cardBag/getAccountList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : where("settlementCards", "merno", merNo(r))) {
                JsonObject item = card.deepCopy();
                item.addProperty("url", StubServer.link(text(card, "url")));
                list.add(item);
            }
            JsonObject reply = ok("getDataList", list);
            reply.addProperty("nature", text(StubServer.user(r), "merNature"));
            return reply;
        });
        // a bound card becomes the default one, the former default a bound one
        StubServer.endpoint("/cardBag/setDefaultById.do", r -> {
            JsonObject card = card(r);
            if (card.get("isdefault").getAsInt() == 2) {
                throw fail(1102, "该卡正在审核中");
            }
            for (JsonObject other : where("settlementCards", "merno", merNo(r))) {
                if (other.get("isdefault").getAsInt() == 0) {
                    other.addProperty("isdefault", 1);
                }
            }
            card.addProperty("isdefault", 0);
            return ok(null, null);
        });
        StubServer.endpoint("/cardBag/delAccountById.do", r -> {
            JsonObject card = card(r);
            if (card.get("isdefault").getAsInt() == 0) {
                throw fail(1103, "默认结算卡不能解绑");
            }
            array("settlementCards").remove(card);
            return ok(null, null);
        });
        // a new card with its two photos; it waits for review (isdefault 2)
        StubServer.endpoint("/cardBag/addAccountInfo.do", r -> {
            String number = required(r, "screenNum", "请输入结算卡号");
            required(r, "bankName", "请选择开户支行");
            required(r, "resphone", "请输入预留手机号");
            if (r.files.size() < 2 || r.files.values().stream().anyMatch(bytes -> bytes.length == 0)) {
                throw fail(1104, "请上传银行卡正面照和手持银行卡照");
            }
            for (JsonObject card : where("settlementCards", "merno", merNo(r))) {
                if (number.equals(text(card, "screenNum"))) {
                    throw fail(1105, "该卡已绑定");
                }
                if (card.get("isdefault").getAsInt() == 2) {
                    throw fail(1106, "已有结算卡在审核中");
                }
            }
            addCard(r, merNo(r), number, 2);
            return ok(null, null);
        });
        // binds the business whose legal name, ID and card match, of the nature asked (1 enterprise, 2 personal)
        StubServer.endpoint("/merchantInfo/getMerBinDing.do", r -> {
            JsonObject own = AccountEndpoints.merchant(StubServer.account(r), merNo(r));
            if (own == null || text(own, "merName") == null || text(own, "merName").isEmpty()) {
                throw fail(888, "该账户需补全信息");
            }
            String nature = required(r, "nature", "请选择商户类型");
            for (JsonElement e : array("businesses")) {
                JsonObject business = e.getAsJsonObject();
                if ((business.get("merNature").getAsInt() == 0) == "1".equals(nature)
                        && text(business, "legalName").equals(r.get("screenName"))
                        && text(business, "idnumber").equals(r.get("screenIdnum"))
                        && text(business, "cardNum").equals(r.get("screenNum"))) {
                    if (text(business, "owner") != null) {
                        throw fail(1202, "该商户已被绑定");
                    }
                    business.addProperty("owner", phone(r));
                    return ok(null, null);
                }
            }
            throw fail(1201, "未找到匹配的商户信息");
        });
        StubServer.endpoint("/merchantInfo/getMerchantList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject business : where("businesses", "owner", phone(r))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"merName", "merno", "businessState"}) {
                    item.addProperty(key, text(business, key));
                }
                item.add("merNature", business.get("merNature"));
                item.add("merStatus", business.get("merStatus"));
                list.add(item);
            }
            return ok("getDataList", list);
        });
        // one of the account's businesses, as groups of name/value rows; the signature is a link
        StubServer.endpoint("/merchantInfo/getMerchantInfo.do", r -> {
            for (JsonObject b : where("businesses", "owner", phone(r))) {
                if (text(b, "merno").equals(r.get("merno"))) {
                    JsonArray list = new JsonArray();
                    list.add(group("商户信息", row("商户名称", text(b, "merName")), row("商户编号", text(b, "merno")),
                            row("商户类型", b.get("merNature").getAsInt() == 0 ? "企业" : "个人")));
                    list.add(group("法人信息", row("法人姓名", text(b, "legalName")), row("证件号码", text(b, "idnumber"))));
                    list.add(group("结算信息", row("结算卡号", text(b, "cardNum"))));
                    if (text(b, "signature") != null) {
                        list.add(group("签约信息", row("电子签名", StubServer.link(text(b, "signature")))));
                    }
                    return ok("getDataList", list);
                }
            }
            throw fail(1203, "商户不存在");
        });
        StubServer.endpoint("/basics/getVipInfo.do", r -> {
            List<JsonObject> vip = where("vip", "merno", merNo(r));
            if (vip.isEmpty()) {
                throw fail(1301, "暂无会员信息");
            }
            JsonObject reply = ok(null, null);
            for (Map.Entry<String, JsonElement> e : vip.get(0).entrySet()) {
                reply.add(e.getKey(), e.getValue());
            }
            return reply;
        });
        // a claim makes the merchant a member for a year; a member can't claim again
        StubServer.endpoint("/basics/getReceiveVip.do", r -> {
            List<JsonObject> vip = where("vip", "merno", merNo(r));
            if (vip.isEmpty() || !"0".equals(text(vip.get(0), "buyingPower"))) {
                throw fail(1302, "暂无可领取的会员");
            }
            String until = text(vip.get(0), "vipStatus");
            if (until != null && !until.isEmpty() && LocalDateTime.parse(until, VIP_TIME).isAfter(LocalDateTime.now())) {
                throw fail(1303, "您已领取过会员");
            }
            vip.get(0).addProperty("vipStatus", LocalDateTime.now().plusYears(1).format(VIP_TIME));
            return ok(null, null);
        });
        // the classes, and the offer the merchant took last
        StubServer.endpoint("/lifeCircle/getMccList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : array("lifeClasses")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("url", StubServer.link(text(item, "url")));
                list.add(item);
            }
            JsonObject reply = ok("getDataList", list);
            List<JsonObject> taken = where("lifeBindings", "merno", merNo(r));
            if (!taken.isEmpty()) {
                reply.add("lifeCircle", offer(text(taken.get(taken.size() - 1), "bid")));
            }
            return reply;
        });
        // the offers of a class in the province and city (any, when not given), a page at a time
        StubServer.endpoint("/lifeCircle/getBinList.do", r -> {
            int pageNo = r.get("pageNo") == null ? 0 : Integer.parseInt(r.get("pageNo"));
            List<JsonObject> offers = where("lifeOffers", "fineClass", String.valueOf(r.get("fineClass")));
            offers.removeIf(offer -> r.get("area") != null && !r.get("area").equals(text(offer, "area"))
                    || r.get("areas") != null && !r.get("areas").equals(text(offer, "areas")));
            return ok("getDataList", StubServer.page(offers, pageNo, OFFER_PAGE_SIZE));
        });
        StubServer.endpoint("/lifeCircle/addPosBinDing.do", r -> {
            JsonObject offer = offer(r.get("bid"));
            if (binding(r) != null) {
                throw fail(1402, "已领取该优惠券");
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("merno", merNo(r));
            binding.addProperty("bid", r.get("bid"));
            array("lifeBindings").add(binding);
            offer.addProperty("nums", String.valueOf(offer.get("nums").getAsInt() + 1));
            return ok(null, null);
        });
        StubServer.endpoint("/lifeCircle/deletePosBinDing.do", r -> {
            JsonObject offer = offer(r.get("bid"));
            JsonObject binding = binding(r);
            if (binding == null) {
                throw fail(1403, "未领取该优惠券");
            }
            array("lifeBindings").remove(binding);
            offer.addProperty("nums", String.valueOf(offer.get("nums").getAsInt() - 1));
            return ok(null, null);
        });
    }
}
