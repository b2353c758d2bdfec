/*
 * Part of the backend stand-in (see StubServer): the update check and download, the home page's banners, notices and totals, the area sign-in.
 * The state's "update" holds the published version, its force flag, notes, address and package bytes (base64);
 * "banners" are the pager's ("place" pager) and the list's under it; "notices" the headlines.
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.account;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.fail;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.link;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.merNo;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.seed;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;

class HomeEndpoints {

    /** Where the stand-in serves the published package. */
    static final String PACKAGE = "app/xtraditionpos.apk";

    static void register() {
        StubServer.endpoint("/forceReplace/getForceReplace.do", r -> {
            JsonObject update = seed.getAsJsonObject("update");
            if (update == null) {
                throw fail(-1, "暂无版本信息");
            }
            JsonObject reply = ok(null, null);
            reply.add("version", update.get("version"));
            reply.add("force", update.get("force"));
            reply.addProperty("content", text(update, "content"));
            reply.addProperty("address", link(text(update, "address")));
            return reply;
        });
        StubServer.download(PACKAGE, () -> Base64.getDecoder().decode(text(seed.getAsJsonObject("update"), "package")));
        StubServer.endpoint("/basics/getBannerImg.do", r -> {
            JsonArray pager = new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonElement e : array("banners")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                banner.addProperty("url", link(text(banner, "url")));
                banner.addProperty("hrelUrl", link(text(banner, "hrelUrl")));
                ("pager".equals(text(banner, "place")) ? pager : list).add(banner);
            }
            JsonObject reply = ok("getDataList", pager);
            reply.add("getGgList", list);
            return reply;
        });
        StubServer.endpoint("/basics/getNoticeInfo.do", r -> ok("getNotifyList", array("notices")));
        // yesterday's successful trades of the merchant the session acts for
        StubServer.endpoint("/auditData/getAmountDate.do", r -> {
            List<JsonObject> yesterday = StubServer.trades(merNo(r));
            yesterday.removeIf(trade -> !text(trade, "localdate").equals(StubServer.day(-1)));
            JsonObject reply = ok(null, null);
            StubServer.totals(reply, yesterday);
            return reply;
        });
        StubServer.endpoint("/userLogin/updateArea.do", r -> {
            // "province,city,district" of the fix; without one there is nothing to sign in with
            String area = String.valueOf(r.get("area"));
            if (r.get("area") == null || area.replace(",", "").trim().isEmpty()) {
                throw fail(-2, "请先开启定位");
            }
            AccountEndpoints.merchant(account(r), merNo(r)).addProperty("area", area);
            JsonObject reply = ok(null, null);
            reply.addProperty("msg", "签到成功");
            return reply;
        });
    }
}
