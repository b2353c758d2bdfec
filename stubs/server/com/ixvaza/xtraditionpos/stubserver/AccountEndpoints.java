/*
 * Part of the backend stand-in (see StubServer): accounts and sessions. The seed's accounts carry
 * their password in plain text; at load it is kept only as the digest the app sends, made by the
 * app's own DigestUtil. Each account holds its user fields, its merchants (the first is the main
 * one) and "current", the merchant the session acts for.
 */
package com.ixvaza.xtraditionpos.stubserver;

import static com.ixvaza.xtraditionpos.stubserver.StubServer.account;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.array;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.fail;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.merNo;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.ok;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.required;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.sessions;
import static com.ixvaza.xtraditionpos.stubserver.StubServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvaza.xtraditionpos.component.util.crypto.DigestUtil;


class AccountEndpoints {

    static void load() {
        for (JsonElement e : array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.has("password")) {
                account.addProperty("pwd", digest(account.remove("password").getAsString()));
            }
        }
    }

    /** The password as the app sends it. */
    static String digest(String password) {
        return DigestUtil.encrypt("PWD_SALT_PLACEHOLDER" + password).toUpperCase();
    }

    static JsonObject byPhone(String phone) {
        for (JsonElement e : array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.getAsJsonObject("userInfo").get("userName").getAsString().equals(phone)) {
                return account;
            }
        }
        return null;
    }

    static JsonObject merchant(JsonObject account, String merno) {
        for (JsonElement e : account.getAsJsonArray("merchants")) {
            if (e.getAsJsonObject().get("merno").getAsString().equals(merno)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The LoginResult of an account: its user for the current merchant, with token and totals. */
    static JsonObject loginResult(JsonObject account, String token) {
        String current = account.get("current").getAsString();
        JsonObject merchant = merchant(account, current);
        JsonObject user = account.getAsJsonObject("userInfo").deepCopy();
        user.addProperty("token", token);
        user.addProperty("merNo", current);
        user.addProperty("merName", text(merchant, "merName"));
        user.addProperty("merType", text(merchant, "merType"));
        boolean main = account.getAsJsonArray("merchants").get(0).getAsJsonObject() == merchant;
        user.addProperty("userType", main ? 1 : 2);
        user.addProperty("userNum", current);
        JsonObject reply = ok("userInfo", user);
        reply.add("merchantInfo", merchant.deepCopy());
        reply.addProperty("rzCard", user.has("rzCard") ? user.get("rzCard").getAsInt() : 0);
        reply.addProperty("upPwd", text(account, "upPwd"));
        JsonObject accountInfo = new JsonObject();
        accountInfo.addProperty("showScreennum", text(account, "showScreennum"));
        reply.add("accountInfo", accountInfo);
        JsonObject transaction = new JsonObject();
        StubServer.totals(transaction, StubServer.trades(current));
        reply.add("transaction", transaction);
        return reply;
    }

    static void register() {
        StubServer.open("/userLogin/toLogin.do", r -> {
            JsonObject account = byPhone(required(r, "phone", "请输入手机号"));
            if (account == null || !account.get("pwd").getAsString().equals(r.get("pwd"))) {
                throw fail(-3, "用户名或密码错误");
            }
            return loginResult(account, StubServer.newToken(account));
        });
        StubServer.endpoint("/userLogin/getUserDetails.do", r -> loginResult(account(r), r.token));
        StubServer.open("/basics/getSmsCode.do", r -> {
            String phone = required(r, "phone", "请输入手机号");
            String type = String.valueOf(r.get("type"));
            if ("1".equals(type) && byPhone(phone) != null) {
                throw fail(1001, "该手机号已注册");
            }
            if ("2".equals(type) && byPhone(phone) == null) {
                throw fail(1003, "该手机号未注册");
            }
            StubServer.sendSmsCode(phone, type);
            return ok(null, null);
        });
        StubServer.open("/userLogin/register.do", r -> {
            String phone = required(r, "phone", "请输入手机号");
            if (byPhone(phone) != null) {
                throw fail(1001, "该手机号已注册");
            }
            StubServer.checkSmsCode(phone, "1", r.get("code"));
            String merno = "M" + (300001 + array("accounts").size());
            JsonObject account = new JsonObject();
            account.addProperty("pwd", required(r, "pwd", "请输入密码"));
            account.addProperty("upPwd", "0");
            account.addProperty("current", merno);
            JsonObject user = new JsonObject();
            user.addProperty("id", "U" + (1001 + array("accounts").size()));
            user.addProperty("userName", phone);
            user.addProperty("fullName", "");
            user.addProperty("merStatus", "5");
            user.addProperty("rzCard", 0);
            account.add("userInfo", user);
            JsonObject merchant = new JsonObject();
            merchant.addProperty("merno", merno);
            merchant.addProperty("merName", "");
            merchant.addProperty("merType", "0");
            JsonArray merchants = new JsonArray();
            merchants.add(merchant);
            account.add("merchants", merchants);
            array("accounts").add(account);
            return ok(null, null);
        });
        StubServer.open("/userLogin/updateForget.do", r -> {
            JsonObject account = byPhone(String.valueOf(r.get("userName")));
            if (account == null) {
                throw fail(1003, "该手机号未注册");
            }
            StubServer.checkSmsCode(r.get("userName"), "2", r.get("code"));
            account.addProperty("pwd", required(r, "pwd", "请输入新密码"));
            return ok(null, null);
        });
        StubServer.endpoint("/userLogin/updatePwd.do", r -> {
            JsonObject account = account(r);
            if (!account.get("pwd").getAsString().equals(r.get("pwd"))) {
                throw fail(1004, "原密码错误");
            }
            account.addProperty("pwd", required(r, "newPwd", "请输入新密码"));
            account.addProperty("upPwd", "0");
            return ok(null, null);
        });
        StubServer.endpoint("/userLogin/outLogin.do", r -> {
            sessions.remove(r.token);
            return ok(null, null);
        });
        StubServer.endpoint("/merchantInfo/getMerchantSwitchList.do", r -> {
            JsonArray list = new JsonArray();
            JsonArray merchants = account(r).getAsJsonArray("merchants");
            for (int i = 1; i < merchants.size(); i++) {
                JsonObject merchant = merchants.get(i).getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("merno", text(merchant, "merno"));
                item.addProperty("merName", text(merchant, "merName"));
                item.addProperty("defaultMer", text(merchant, "merno").equals(merNo(r)) ? 1 : 0);
                item.addProperty("userType", 2);
                list.add(item);
            }
            return ok("getDataList", list);
        });
        StubServer.endpoint("/userLogin/updateLogin.do", r -> {
            JsonObject account = account(r);
            // userType 1 is the main account, whatever userNum says; 2 names a sub-merchant
            String merno = "1".equals(r.get("userType"))
                    ? account.getAsJsonArray("merchants").get(0).getAsJsonObject().get("merno").getAsString()
                    : String.valueOf(r.get("userNum"));
            if (merchant(account, merno) == null) {
                throw fail(1005, "商户不存在");
            }
            account.addProperty("current", merno);
            sessions.remove(r.token);
            return loginResult(account, StubServer.newToken(account));
        });
    }
}
