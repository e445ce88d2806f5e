/*
 * Eager singleton that starts the push service. initWithApiKey enables the vendor push proxies
 * with their credentials, turns on debug logging and calls PushManager.startWork last with the API
 * key. The in-code notes require the proxies to be enabled before startWork. The instance also
 * owns one PushUserData, created in the constructor and handed out by getUserData.
 */
package com.belsato.shop.manager;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.belsato.shop.receiver.PushUserData;

public class PushServiceManager {
    /**
     * Api Key 修改为您在百度开发者中心注册的Bae的Api Key
     */
    private static final String bdApiKey = "YOUR_BAIDU_API_KEY"; //fill your api key here

    /**
     * 小米推送
     */
    private static final String xmAppId = "YOUR_XIAOMI_APP_ID";//小米推送的AppId
    private static final String xmAppKey = "YOUR_XIAOMI_APP_KEY";//小米推送AppKey

    /**
     * Oppo推送
     */
    private static final String opAppKey = "YOUR_OPPO_APP_KEY";
    private static final String opAppSecret = "YOUR_OPPO_APP_SECRET";

    /**
     * 魅族推送
     */
    private static final String mzAppId = "";
    private static final String mzAppKey = "";
    /**
     * Created when the class loads, so the constructor runs once and getInstance never returns
     * null.
     */
    private static PushServiceManager instance = new PushServiceManager();
    private PushUserData userData;

    private PushServiceManager() {
        userData = new PushUserData();
    }

    public static PushServiceManager getInstance() {
        return instance;
    }

    /**
     * Keep startWork as the final call; the Vivo line and the closing note both require proxy
     * setup to come before it.
     */
    public void initWithApiKey(Context context) {
        /**
         *  华为推送必须在此处调用使用
         */
        PushManager.enableHuaweiProxy(context, true);

        /**
         * Oppo推送启用代理
         */
        PushManager.enableOppoProxy(context, true, opAppKey, opAppSecret);

        /**
         * 小米推送必须在此处调用使用
         */
        PushManager.enableXiaomiProxy(context, true, xmAppId, xmAppKey);

        /**
         *  Vivo推送必须调用使用
         */
        PushManager.enableVivoProxy(context, true);    // 必须在startWork方法之前调用

        /**
         * 日志调试
         */
        PushSettings.enableDebugMode(true);

        /**
         * PushManager必须放在最后使用
         */
        PushManager.startWork(context,
                0,
                bdApiKey);
    }

    /**
     * Returns the same PushUserData for the lifetime of the singleton, so changes made through it
     * are shared by all callers.
     */
    public PushUserData getUserData() {
        return userData;
    }

}
