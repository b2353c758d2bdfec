/*
 * Static accessors over BaseStorage's config and save for app-wide settings: the log switch,
 * network environment, channel, two city lists and the policy flag. Each setter writes one key,
 * and the matching getter reads that key with a default passed to config. City lists are stored as
 * JSON text through Gson and parsed again on every read.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.component.common.StoragePaths;
import com.ixvaza.xtraditionpos.component.common.base.BaseStorage;
import com.ixvaza.xtraditionpos.component.util.ChannelUtils;
import com.ixvaza.xtraditionpos.component.util.EmptyUtils;
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigStorage extends BaseStorage {


    public static boolean isLogOpen() {
        return config("is_open_log", false);
    }

    public static void setLogOpen(boolean isOpen) {
        save("is_open_log", isOpen);
    }


    public static NetConfig.Environment getCurrentEnv() {
        String env = config("current_env", "");
        // An empty or unknown name matches no Environment constant, so the loop falls through; for
        // example the default "" yields NetConfig.defaultEnvironment.
        if (env != null) {
            for (NetConfig.Environment environment : NetConfig.Environment.values()) {
                if (environment.name().equals(env)) {
                    return environment;
                }
            }
        }
        return NetConfig.defaultEnvironment;
    }

    public static void setCurrentEnv(NetConfig.Environment environment) {
        // Stored by enum name, which getCurrentEnv compares with name(); renaming a constant sends
        // older stored values to the default.
        save("current_env", environment.name());
    }

    public static String getChannel() {
        StoragePaths.LocationInfo lastInfo = null;
        String channel;
        if (lastInfo == null) {
            // ChannelUtils.getChannel runs on every call, even when a channel is stored, because
            // Java evaluates the default argument before config is called.
            channel = config("channel", ChannelUtils.getChannel(AppContext.getContext()));
        } else {
            channel = lastInfo.channel;
            if (TextUtils.isEmpty(channel)) {
                channel = config("channel", ChannelUtils.getChannel(AppContext.getContext()));
            }
        }
        return channel;
    }

    public static void setCityList(List<CityBean> cityBeans){
        save("basics_city_datas", new Gson().toJson(cityBeans));
    }

    /**
     * Gives a new empty list when nothing is stored; each call parses afresh, so edits to the
     * returned list are kept only after setCityList.
     */
    public static ArrayList<CityBean> getCityList() {
        String jsonDatas = ConfigStorage.config("basics_city_datas", "");
        if(EmptyUtils.isEmpty(jsonDatas)){
            return new ArrayList<>();
        }
        // Gson builds an ArrayList for a List type, which lets the result be returned as
        // ArrayList.
        return new Gson().fromJson(jsonDatas, new TypeToken<List<CityBean>>() {}.getType());
    }

    public static void setZfbCityList(List<CityBean> cityBeans){
        save("zfb_basics_city_datas", new Gson().toJson(cityBeans));
    }

    /**
     * Same scheme as getCityList under its own key, so the two lists never overwrite each other.
     */
    public static ArrayList<CityBean> getZfbCityList() {
        String jsonDatas = ConfigStorage.config("zfb_basics_city_datas", "");
        if(EmptyUtils.isEmpty(jsonDatas)){
            return new ArrayList<>();
        }
        return new Gson().fromJson(jsonDatas, new TypeToken<List<CityBean>>() {}.getType());
    }

    /**
     * 标记用户点击过隐私安全政策
     */
    public static void setPolicyAccepted() {
        // Only set to true here; no method in this class sets it back.
        save("policy_dialog", true);
    }

    /**
     * 获取用户是否标记过点击隐私安全政策
     * @return 用户是否标记过
     */
    public static boolean isPolicyAccepted() {
        return config("policy_dialog", false);
    }
}
