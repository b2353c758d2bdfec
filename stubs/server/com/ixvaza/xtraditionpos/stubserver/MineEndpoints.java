/*
 * Part of the backend stand-in (see StubServer): messages, the merchant's rates and feedback.
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.merNo;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.required;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class MineEndpoints {

    private static final int MESSAGE_PAGE_SIZE = 10;

    static void register() {
        // the merchant's messages of the type asked for, newest first, by pages (0-based)
        StubServer.endpoint("/messageInfo/getDataList.do", r -> {
            List<JsonObject> messages = where("messages", "merno", merNo(r));
            messages.removeIf(m -> !text(m, "type").equals(r.get("type")));
            messages.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            return ok("getDataList", StubServer.page(messages, Integer.parseInt(r.get("pageNo")), MESSAGE_PAGE_SIZE));
        });
        // the merchant's rate sections, once a device is bound to it
        StubServer.endpoint("/merchantRate/getMerchantRate.do", r -> {
            JsonArray list = new JsonArray();
            if (!where("devices", "merno", merNo(r)).isEmpty()) {
                where("rates", "merno", merNo(r)).forEach(list::add);
            }
            return ok("getDataList", list);
        });
        StubServer.endpoint("/feedback/addFeedback.do", r -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("merno", merNo(r));
            feedback.addProperty("content", required(r, "content", "反馈内容不能为空"));
            feedback.addProperty("email", r.get("email"));
            feedback.addProperty("phone", r.get("phone"));
            array("feedbacks").add(feedback);
            return ok(null, null);
        });
    }
}
