/*
 * Part of the backend stand-in (see StubServer): trades, devices and card authentication. Trades
 * are the merchant's "trades" filtered by date range and status and paged; devices are "devices"
 * (a free one has no "merno"), bound to the session's merchant by serial number; credit cards
 * ("creditCards") and magnetic-stripe cards ("stripeCards") are kept per merchant (the full
 * "number", the masked "screenNum" the list shows, the "localdate" of authentication), their bank
 * named by the card BIN ("cardBins").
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
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class TradeEndpoints {

    private static final String[] STATUS = {"成功", "", "", "撤销", "冲正", "待冲正", "退货"};

    static void register() {
        // the trades from startDate to endDate (yyyy-MM-dd, both included) of status (none or 10:
        // all), newest first; totals over all of them, the page of pageSize at pageNo (0-based)
        StubServer.endpoint("/auditData/getDataList.do", r -> {
            String start = r.get("startDate"), end = r.get("endDate"), status = r.get("status");
            List<JsonObject> found = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject trade : StubServer.trades(merNo(r))) {
                String date = text(trade, "localdate");
                if ((start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)
                        && (status == null || "10".equals(status) || status.equals(text(trade, "status")))) {
                    found.add(trade);
                    sum = sum.add(new BigDecimal(text(trade, "amount")));
                }
            }
            found.sort(Comparator.comparing((JsonObject t) -> text(t, "localdate") + text(t, "localtime")).reversed());
            int size = r.get("pageSize") == null ? 10 : Integer.parseInt(r.get("pageSize"));
            JsonObject reply = ok("getDataList", StubServer.page(found, Integer.parseInt(r.get("pageNo")), size));
            reply.addProperty("sumAmount", sum.setScale(2).toPlainString());
            reply.addProperty("counts", String.valueOf(found.size()));
            return reply;
        });
        StubServer.endpoint("/auditData/getAuditDataDetails.do", r -> {
            for (JsonObject trade : StubServer.trades(merNo(r))) {
                if (text(trade, "serial").equals(r.get("serial"))) {
                    JsonArray rows = new JsonArray();
                    rows.add(row("交易流水号", text(trade, "serial")));
                    rows.add(row("交易类型", text(trade, "typeCode")));
                    rows.add(row("交易金额", text(trade, "amount")));
                    rows.add(row("交易时间", text(trade, "localdate") + " " + text(trade, "localtime")));
                    rows.add(row("交易状态", STATUS[trade.get("status").getAsInt()]));
                    rows.add(row("结算状态", trade.get("settleState").getAsInt() == 1 ? "已结算" : "未结算"));
                    JsonObject container = new JsonObject();
                    container.addProperty("key", "trade");
                    container.addProperty("name", "交易信息");
                    container.add("list", rows);
                    JsonArray list = new JsonArray();
                    list.add(container);
                    return ok("getDataList", list);
                }
            }
            throw fail(2001, "交易记录不存在");
        });
        StubServer.endpoint("/formalPos/getPosList.do", r -> ok("getDataList", list("devices", merNo(r))));
        // binds a free device to the session's merchant; a merchant without a credit card must
        // authenticate one next (bindingCard "0")
        StubServer.endpoint("/formalPos/bindPos.do", r -> {
            String sn = required(r, "sn", "请输入机身编号");
            List<JsonObject> devices = where("devices", "machineNum", sn);
            if (devices.isEmpty()) {
                throw fail(2002, "机身编号不存在");
            }
            if (text(devices.get(0), "merno") != null) {
                throw fail(2003, "该机具已被绑定");
            }
            devices.get(0).addProperty("merno", merNo(r));
            JsonObject reply = ok("sn", new JsonPrimitive(sn));
            reply.addProperty("bindingCard", where("creditCards", "merno", merNo(r)).isEmpty() ? "0" : "1");
            return reply;
        });
        StubServer.endpoint("/cardBag/getCardBagList.do", r -> ok("getDataList", list("creditCards", merNo(r))));
        StubServer.endpoint("/cardBag/getStripeCardList.do", r -> ok("getDataList", list("stripeCards", merNo(r))));
        // the merchant sent (else the session's); the SMS code (type 3) is checked when one is sent
        StubServer.endpoint("/cardBag/addCardBagInfo.do", r -> {
            String merno = r.get("merno") == null ? merNo(r) : r.get("merno");
            JsonObject card = card(r, "creditCards", merno);
            if (card.get("cardType").getAsInt() == 1) {
                throw fail(2005, "请使用信用卡认证");
            }
            if (r.get("code") != null && !r.get("code").isEmpty()) {
                StubServer.checkSmsCode(r.get("resphone"), "3", r.get("code"));
            }
            card.addProperty("sn", r.get("sn"));
            array("creditCards").add(card);
            return ok(null, null);
        });
        StubServer.endpoint("/cardBag/addStripeCard.do", r -> {
            JsonObject card = card(r, "stripeCards", merNo(r));
            card.addProperty("screenName", required(r, "screenName", "请输入持卡人姓名"));
            card.addProperty("idnumber", required(r, "idnumber", "请输入身份证号"));
            array("stripeCards").add(card);
            return ok(null, null);
        });
    }

    private static JsonArray list(String key, String merno) {
        JsonArray list = new JsonArray();
        where(key, "merno", merno).forEach(list::add);
        return list;
    }

    /** A new card of merno for list key, from the number and phone sent, its bank by the BIN. */
    private static JsonObject card(StubServer.Received r, String key, String merno) {
        String number = required(r, "screenNum", "请输入卡号").replace(" ", "");
        String phone = required(r, "resphone", "请输入手机号");
        JsonObject bin = BasicsEndpoints.bin(number);
        if (bin == null || number.length() < 12) {
            throw fail(1010, "无法识别该卡号的发卡行");
        }
        for (JsonObject card : where(key, "merno", merno)) {
            if (number.equals(text(card, "number"))) {
                throw fail(2004, "该卡已认证");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", key + (array(key).size() + 1));
        card.addProperty("merno", merno);
        card.addProperty("number", number);
        card.addProperty("screenNum", number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4));
        card.addProperty("bankName", text(bin, "bankname"));
        card.addProperty("cardType", "借记卡".equals(text(bin, "banktype")) ? 1 : 2);
        card.addProperty("resphone", phone);
        card.addProperty("localdate", StubServer.day(0));
        return card;
    }
}
