/*
 * Runs the real application startup that Tinker hands to this delegate once its loader has run.
 * onBaseContextAttached installs MultiDex and the hotfix manager first. onCreate then sets the
 * shared App instance, debug and logging switches, config download, user agent and analytics. Only
 * in the main process does it also register foreground/background listeners, put implementation
 * class names into the component, service and business registries, and start channel, statistics,
 * payment and routing setup. Several helpers change members of framework or library objects
 * through reflection and catch every failure, so startup goes on when a member is absent.
 * onTrimMemory clears the Glide memory cache under heavier memory pressure.
 */
package com.sydetra.dsjyhd;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import business.interfaces.BusinessTransfer;

import com.component.AnalyticsManager;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.tinker.entry.ApplicationLike;
import com.alvobex.passportservicecontainer.StudentSessionManager;
import com.alvobex.payment.PayManager;
import com.alvobex.xpageconfigservice.XPageConfigManager;

import component.event.EventDispatcher;
import component.event.Event;
import component.imageload.core.ImageLoadHelper;
import component.interfaces.ComponentTransfer;
import component.mtj.MtjAnalytics;
import component.net.util.OkHttpUtil;
import component.route.RouteManager;
import component.thread.ThreadTask;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.debugtool.DebugToolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import service.imageload.GlideManager;
import service.interfaces.ServiceTransfer;
import service.interfaces.zwwl.ZwwlServiceTransfer;
import service.net.receiver.NetworkReceiver;
import service.share.ShareManager;
import service.throwscreen.ThrowScreenManager;
import service.web.constants.UAConstants;

import uniform.custom.constants.api.BaseApiConstant;
import uniform.custom.lifecycle.ActivityTracker;
import uniform.custom.utils.AppFrontBackHelper;
import uniform.custom.utils.ProcessUtils;

public class ZwwlAppProxy extends
        ApplicationLike {

    /**
     * Keep this parameter list and its order as it is, because Tinker's application creates the
     * delegate by reflection with exactly this signature.
     */
    public ZwwlAppProxy(Application application,
                        int tinkerFlags,
                        boolean tinkerLoadVerifyFlag,
                        long applicationStartElapsedTime,
                        long applicationStartMillisTime,
                        Intent tinkerResultIntent) {
        super(application,
                tinkerFlags,
                tinkerLoadVerifyFlag,
                applicationStartElapsedTime,
                applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before downloadXpageConfig and initARouter, which both read
        // App.getInstance().app and would otherwise get no application.
        App
                .getInstance().app = getApplication();
        // 初始化调试工具以及Log打印的控制
        DebugToolManager.initialize(getApplication(),
                false);
        //不打印okhttp的请求信息
        OkHttpUtil.IS_DEBUG = false;
        // The main-process registrations run here, before image loading and config download, so
        // the transfer registries are filled before later setup steps look anything up.
        onAppCreate();
        ImageLoadHelper.init(getApplication());
        downloadXpageConfig();
        initUA();
        disableAPIDialog();
        AnalyticsManager.INSTANCE.init(getApplication(),
                false);
        ShareManager
                .getInstance().init(getApplication());
    }

    /**
     * From Android P onward, reflectively sets mHiddenApiWarningShown on the current
     * ActivityThread to true, so the framework treats its hidden-API warning as already shown;
     * older versions return at once. Any reflection failure is printed and startup continues.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //修改UA definition
    private void initUA() {
        // Overwrites the private coreDesc and uaDesc fields of the UAConstants singleton by
        // reflection; if either field is missing, the exception is swallowed with no log and the
        // earlier values stay.
        try {
            UAConstants uaConstants = UAConstants.getInstance();
            Class clazz = uaConstants.getClass();
            Field coreDesc = clazz.getDeclaredField("coreDesc");
            coreDesc.setAccessible(true);
            coreDesc.set(uaConstants,
                    " -LiveCore- ");

            Field uaDesc = clazz.getDeclaredField("uaDesc");
            uaDesc.setAccessible(true);
            uaDesc.set(uaConstants,
                    "zwwl_educationhd_phone_android");
        } catch (Exception e) {

        }
    }

    private void onAppCreate() {
        // The package name equals the process name only in the main process, so secondary
        // processes skip all of the listeners, registrations and SDK setup below.
        if (getApplication().getPackageName()
                .equals(ProcessUtils
                        .getProcessName(getApplication()))) {
            // Each transition dispatches an Event with an integer code and empty payload, then
            // tracks an analytics event with the current activity's canonical class name, or an
            // empty string when no activity is tracked.
            new AppFrontBackHelper().register(getApplication(),
                    new AppFrontBackHelper.OnAppStatusListener() {
                        @Override
                        public void onForeground() {
                            //通知前后台发生了变化
                            EventDispatcher
                                    .getInstance().dispatch(new Event<>(4, ""));
                            //埋点统计当前用户进入app
                            Activity activity = ActivityTracker
                                    .getInstance().getCurrentActivity();
                            AnalyticsManager.INSTANCE.trackEvent("app_foreground",
                                    (activity != null ? activity
                                            .getClass()
                                            .getCanonicalName() : ""));
                        }

                        @Override
                        public void onBackground() {
                            EventDispatcher
                                    .getInstance()
                                    .dispatch(new Event<>(1002,
                                            ""));
                            //埋点统计当前用户离开app
                            Activity activity = ActivityTracker
                                    .getInstance().getCurrentActivity();
                            AnalyticsManager.INSTANCE.trackEvent("app_background",
                                    (activity != null ? activity
                                            .getClass()
                                            .getCanonicalName() : ""));
                        }
                    });
            // Screen-casting setup is submitted to a worker thread so it does not hold up the
            // remaining main-thread startup.
            ThreadTask
                    .start()
                    .submit(new Runnable() {
                        @Override
                        public void run() {
                            initThrowingScreen();
                        }
                    })
                    .build()
                    .execute();
            // Registries are filled before the SDK setup that follows; initMarketChannel must also
            // run before initMtj, which reads the channel ID it stores.
            injectComponentImpl();
            injectServiceImpl();
            injectBusinessImpl();
            //初始化市场渠道
            initMarketChannel();
            initMtj();
            initPay();
            // Stops the finalizer watchdog for the rest of the process; see stopDaemon.
            stopDaemon();
            initUtils();
            //初始化sapi
            initSapiAccountManager();
            //学生信息管理类
            StudentSessionManager.INSTANCE.init(getApplication());
            //初始化聚合支付
            initPayWizard();
            initARouter();
        }
    }

    /**
     * Called on the ThreadTask worker from onAppCreate, not on the main thread.
     */
    private void initThrowingScreen(){
        ThrowScreenManager.getInstance().init("17520",  "");
    }

    private void initPay() {
    }

    //初始化聚合支付
    private void initPayWizard() {
        // Colors are resolved from app resources with ContextCompat, so they follow the resource
        // values at run time.
        PayManager.init(getApplication(),
                false,
                "10026",
                "");
        //設置主題色
        PayManager
                .setThemeColor(ContextCompat
                        .getColor(getApplication(),
                                R.color.color_6059a0));
        PayManager
                .setKeepEye(35);
        PayManager.setStatusBarColorAfterKeepEye(ContextCompat
                .getColor(getApplication(),
                        R.color.color_FF635D7B));
    }

    private void initMarketChannel() {
        // Reads the channel that Walle wrote into the APK, falling back to an empty string; the
        // value goes into MarketChannelHelper, which initMtj later reads back.
        String channelId = WalleChannelReader
                .getChannel(getApplication(), "");
        MarketChannelHelper
                .getInstance(getApplication())
                .setChannelId(channelId);
    }

    private void initUtils() {
        // Log output is also written to file, and only messages at Log.ERROR level pass.
        LogUtils.FILEABLE = true;
        LogUtils.LEVEL = Log.ERROR;

    }

    private void initMtj() {
        // The user ID is set to empty before init, and init with the channel ID must come before
        // start.
        MtjAnalytics.setUserId("");
        MtjAnalytics
                .init(getApplication(),
                        MarketChannelHelper
                                .getInstance(getApplication())
                                .getChannelID());
        MtjAnalytics.start(getApplication());
    }

    //注入组件实现类
    private void injectComponentImpl() {
        // Implementations are named as strings under fixed keys, so renaming or moving one of
        // these classes breaks the lookup without any compile error.
        ComponentTransfer componentTransfer = ComponentTransfer.getInstance();
        //注册activity生命周期
        componentTransfer.setImplClassName("activityLifeCycle",
                "com.sydetra.dsjyhd.base.componentimpl.ActivityLifeCycleImpl");
        componentTransfer.setImplClassName("fragmentLifeCycle",
                "com.sydetra.dsjyhd.base.componentimpl.FragmentLifeCycleImpl");
        //注册获取context
        componentTransfer.setImplClassName("appContext",
                "com.sydetra.dsjyhd.base.componentimpl.AppContextImpl");
    }


    //注入服务模块的实现类
    private void injectServiceImpl() {
        // Keys on ServiceTransfer and ZwwlServiceTransfer are separate registries; each key must
        // match the one the matching getter looks up.
        ServiceTransfer serviceTransfer = ServiceTransfer.$();
        serviceTransfer.setImplClassName("baseApi",
                "com.sydetra.dsjyhd.base.serviceimpl.BaseApiImpl");

        serviceTransfer.setImplClassName("router",
                "com.sydetra.dsjyhd.base.serviceimpl.RouterImpl");
        //用户账号
        serviceTransfer.setImplClassName("passport",
                "com.sydetra.dsjyhd.base.serviceimpl.PassportImpl");
        //注册服务
        ZwwlServiceTransfer zwwlServiceTransfer = ZwwlServiceTransfer
                .$();
        zwwlServiceTransfer.setImplClassName("netservice",
                "com.sydetra.dsjyhd.base.serviceimpl.NetImpl");
        //分享服务
        zwwlServiceTransfer.setImplClassName("shareservice",
                "com.sydetra.dsjyhd.base.serviceimpl.ShareImpl");
        //配置服务
        zwwlServiceTransfer.setImplClassName("configservice",
                "com.sydetra.dsjyhd.base.serviceimpl.XpageConfigImpl");
        //注册userInfo服务
        zwwlServiceTransfer
                .setImplClassName("userinfoservice",
                        "com.sydetra.dsjyhd.base.serviceimpl.UserInfoImpl");
        zwwlServiceTransfer
                .setImplClassName("throwingscreenservice",
                        "com.sydetra.dsjyhd.base.serviceimpl.ThrowingScreenImpl");
        //基础组件 网络状态监听
        zwwlServiceTransfer.getiNetService()
                .registerReceiver(new NetworkReceiver());
    }


    //注入业务模块实现类
    private void injectBusinessImpl() {
        //注册业务模块接口
        BusinessTransfer businessTransfer = BusinessTransfer.$();
        //强制更新
        businessTransfer.setImpl("updateManager",
                "com.sydetra.dsjyhd.base.businessimpl.AppUpdateManagerImpl");
        businessTransfer.setImpl("mine",
                "com.sydetra.dsjyhd.base.businessimpl.MineImpl");
        //魔法空间小程序
        businessTransfer.setImpl("magicSpace",
                "com.sydetra.dsjyhd.base.businessimpl.MagicSpaceBusinessImpl");
        //视频播放器
        businessTransfer
                .setImpl("videoPlayer",
                        "com.sydetra.dsjyhd.base.businessimpl.VideoManagerImpl");
        //注册热修复
        businessTransfer
                .setImpl("hotfix",
                        "com.sydetra.dsjyhd.base.businessimpl.HotfixBusinessImpl");
        // Unlike the other entries, this implementation lives in a business package rather than
        // under com.sydetra.dsjyhd.
        businessTransfer
                .setImpl("liveBusiness",
                        "business.video.businessimpl.LiveBusinessImpl");
    }

    private void initSapiAccountManager() {
    }

    //配置Arouter
    private void initARouter() {
        // Uses App.getInstance().app, so it depends on onCreate having set the application first.
        RouteManager
                .init(App.getInstance().app,
                        false,
                        "",
                        "",
                        null);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // This runs before onCreate; MultiDex is installed before any class from a secondary dex
        // is needed, and the hotfix manager gets this delegate right after.
        super.onBaseContextAttached(base);
        MultiDex.install(getApplication());
        //初始化 热更新
        zwwl.business.hotfix.HotfixManager.init(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE is 60, so levels 60 and TRIM_MEMORY_COMPLETE (80) clear the cache,
        // while UI_HIDDEN (20) or BACKGROUND (40) leave it.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            GlideManager.getInstance()
                    .clearMemory();
        }
    }

    /**
     * Finds the FinalizerWatchdogDaemon class, takes stop() from its superclass, reads the static
     * INSTANCE and stops it, so a slow finalizer no longer trips the watchdog's timeout. Throwable
     * is caught because reflection on runtime internals can fail with errors as well as
     * exceptions.
     */
    public void stopDaemon() {
        try {
            Class watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method methodStop = watchdogClass.getSuperclass()
                    .getDeclaredMethod("stop");
            methodStop.setAccessible(true);
            Field instanceField = watchdogClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            methodStop.invoke(watchdog);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /*
     *更新配置项
     * */
    public static void downloadXpageConfig() {
        //初始化
        XPageConfigManager
                .INSTANCE
                .init(App.getInstance().app,
                        false,
                        "https://sapi.qa.vendor.example/app/",
                        BaseApiConstant.BASEURL);
        XPageConfigManager.INSTANCE
                .fetchConfigs("eduhd_android_sydetra_update_config,"
                                + "eduhd_android_hotfix,"
                                + "eduhd_android_sydetra_course_config,"
                                + "eduhd_android_sydetra_launchad_config_new,"
                                + "eduhd_base_config,"
                                + "dszbk_android_ deflector_config,"
                                + "eduhd_sydetra_share_course_config", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
    }

}
