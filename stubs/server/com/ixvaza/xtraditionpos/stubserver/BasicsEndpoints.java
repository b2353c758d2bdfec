/*
 * Part of the backend stand-in (see StubServer): the basic lookups several features share: regions,
 * the agreement links, the request address, banks and their branches by region, and the bank of a
 * card number (its BIN).
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.fail;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.seed;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class BasicsEndpoints {

    private static final int BRANCH_PAGE_SIZE = 10;

    /** The bank and card type of a card number, from the longest known prefix (its BIN); null if none. */
    static JsonObject bin(String number) {
        JsonObject found = null;
        for (JsonElement e : array("cardBins")) {
            JsonObject bin = e.getAsJsonObject();
            if (number.replace(" ", "").startsWith(text(bin, "bin"))
                    && (found == null || text(bin, "bin").length() > text(found, "bin").length())) {
                found = bin;
            }
        }
        return found;
    }

    static void register() {
        StubServer.open("/basics/getAreaList.do", r -> ok("getDataList", seed.get("areas")));
        StubServer.open("/basics/getSubAreaList.do", r -> ok("getDataList", seed.get("areas")));
        StubServer.open("/basics/getAgreementInfo.do", r -> {
            JsonObject reply = ok(null, null);
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("agreement").entrySet()) {
                reply.addProperty(e.getKey(), StubServer.link(e.getValue().getAsString()));
            }
            return reply;
        });
        StubServer.open("/basics/getReqUrl.do", r -> ok("url", new JsonPrimitive(StubServer.baseUrl)));
        // provinces with their cities, as the branches in the state cover them
        StubServer.endpoint("/basics/getBankAreaList.do", r -> {
            Map<String, Set<String>> cities = new LinkedHashMap<>();
            for (JsonElement e : array("banks")) {
                JsonObject branch = e.getAsJsonObject();
                cities.computeIfAbsent(text(branch, "province"), k -> new LinkedHashSet<>()).add(text(branch, "city"));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Set<String>> province : cities.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("name", province.getKey());
                JsonArray names = new JsonArray();
                for (String city : province.getValue()) {
                    JsonObject name = new JsonObject();
                    name.addProperty("name", city);
                    names.add(name);
                }
                item.add("list", names);
                list.add(item);
            }
            return ok("getDataList", list);
        });
        // the head banks with a branch in the province and city
        StubServer.endpoint("/basics/getBankHeadList.do", r -> {
            Set<String> banks = new LinkedHashSet<>();
            JsonArray list = new JsonArray();
            for (JsonElement e : array("banks")) {
                JsonObject branch = e.getAsJsonObject();
                if (text(branch, "province").equals(r.get("province")) && text(branch, "city").equals(r.get("city"))
                        && banks.add(text(branch, "bankName"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("province", text(branch, "province"));
                    item.addProperty("city", text(branch, "city"));
                    item.addProperty("bankName", text(branch, "bankName"));
                    list.add(item);
                }
            }
            return ok("getDataList", list);
        });
        // a bank's branches in the province and city, whose name holds the search text, by pages
        StubServer.endpoint("/basics/getBankInfoList.do", r -> {
            String keyword = r.get("subbranchName") == null ? "" : r.get("subbranchName");
            int pageNo = r.get("pageNo") == null ? 0 : Integer.parseInt(r.get("pageNo"));
            List<JsonObject> branches = new ArrayList<>();
            for (JsonElement e : array("banks")) {
                JsonObject branch = e.getAsJsonObject();
                if (text(branch, "province").equals(r.get("province")) && text(branch, "city").equals(r.get("city"))
                        && text(branch, "bankName").equals(r.get("bankName"))
                        && text(branch, "subbranchName").contains(keyword)) {
                    branches.add(branch);
                }
            }
            return ok("getDataList", StubServer.page(branches, pageNo, BRANCH_PAGE_SIZE));
        });
        StubServer.endpoint("/cardBag/getCardBinInfo.do", r -> {
            JsonObject found = bin(String.valueOf(r.get("screenNum")));
            if (found == null) {
                throw fail(1010, "无法识别该卡号的发卡行");
            }
            JsonObject cardBin = found.deepCopy();
            cardBin.remove("bin");
            return ok("cardBin", cardBin);
        });
    }
}
