/*
 * Application class that sets up shared services once per app start, and only in the process named
 * after the package. attachBaseContext installs MultiDex first. onCreate then checks isMainProcess
 * and, if it passes, initializes AppContext before the push, environment, logging, scanning,
 * location and crash-report setup. The static version getters read package info through
 * AppContext, so AppContext.init must have run before they are called.
 */
package com.ixvaza.xtraditionpos.kernel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.NetConfig;
import com.ixvaza.xtraditionpos.component.util.LocationHelper;
import com.ixvaza.xtraditionpos.component.util.LogUtils;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;

public class Appli extends MultiDexApplication {


    //App版本名称
    public static String getVersionName() {
        // Returned unchanged when any exception occurs during the lookup.
        String versionName="1.0.0";
        try {
            PackageManager packageManager =AppContext.getContext().getPackageManager();
            PackageInfo packageInfo =packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versionName =packageInfo.versionName;
        }catch (Exception e){

        }
        return versionName;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);

    }
    /**
     * True only when a running process has this pid and a name equal to the package name; a
     * secondary process, whose name adds a suffix after the package name, gets false.
     */
    public static boolean isMainProcess(Context context){

        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()){
            if (appProcess.pid == pid && appProcess.processName.equals(context.getPackageName())){
                return true;
            }
        }
        return false;
    }



    public static int  getVersionCode(){
        // Stays 0 if the package lookup fails.
        int versionCode=0;
        try{
            PackageManager packageManager =AppContext.getContext().getPackageManager();
            PackageInfo packageInfo =packageManager.getPackageInfo(AppContext.getContext().getPackageName(), 0);
            versionCode =packageInfo.versionCode;
        }catch (Exception e){

        }
        return versionCode;
    }


    @Override

    public void onCreate() {

        super.onCreate();

        // Other processes of the app run onCreate too; this check confines all the setup below to
        // the main process.
        if(isMainProcess(this)){
            // Goes first, since getVersionName, getVersionCode and other helpers call
            // AppContext.getContext().
            AppContext.init(this);
            //极光推送
            JPushInterface.init(this);
            //设置当前环境
            NetConfig.setEnvironment(ConfigStorage.getCurrentEnv());
            //初始化日志
            LogUtils.getConfig().setEnabled(ConfigStorage.isLogOpen());
            //扫一扫功能
            ZXingLibrary.initDisplayOpinion(this);
            //设定配置信息(exp：定位部分)
            LocationHelper.Companion.getInstance(this).startLocating();
            //bug收集
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }

}
