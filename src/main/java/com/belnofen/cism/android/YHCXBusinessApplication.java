/*
 * Application start-up registers the login implementation, sets up the environment, installs leak
 * watching and the push agent. It then fires three asynchronous API requests whose results fill
 * the InsuranceFactory, ServiceConfig and InsuranceCompanyConfig singletons. Each request only
 * logs when it fails or returns no data, leaving its store untouched, so early readers of those
 * singletons may find them empty. Custom push messages become a notification while the app is in
 * the background and a broadcast of the message text otherwise.
 */
package com.belnofen.cism.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belnofen.ci.android.config.InsuranceCompanyConfig;
import com.belnofen.ci.android.config.ServiceConfig;
import com.belnofen.ci.android.insuarnce.InsuranceFactory;
import com.belnofen.ci.android.module.InsuarnceStore;
import com.belnofen.ci.android.utils.NotificationUtils;
import com.belnofen.ci.dataobject.ConfigItemDO;
import com.belnofen.ci.dataobject.InsuranceCompanyDO;
import com.belnofen.cism.android.login.LoginImpl;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.peltaria.api.Api;
import com.peltaria.api.ApiCallBack;
import com.peltaria.api.ApiImpl;
import com.peltaria.basecompat.BaseApplication;
import com.peltaria.basecompat.env.EnvController;
import com.peltaria.basecompat.util.AppUtil;
import com.peltaria.basecompat.util.DebugLog;
import com.peltaria.basecompat.util.StringUtils;
import com.peltaria.login.LoginCenter;
import com.peltaria.response.Response;

import java.util.List;

/**
 * @类描述：应用类，启动时加载InsuarnceStore等配置
 */
public class YHCXBusinessApplication extends BaseApplication {
    private InsuranceFactory insuranceFactory;
    private ServiceConfig serviceConfig ;
    private InsuranceCompanyConfig insuranceCompanyConfig;

    private PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();

        LoginCenter.registerLogin(new LoginImpl());
        EnvController.getInstance().initEnv();
        mRefWatcher = LeakCanary.install(this);

        pushAgent = PushAgent.getInstance(this);
        pushAgent.setDebugMode(AppUtil.isDebugAble());

        // The singletons are captured before the loads start, so each callback has a non-null
        // target to write into.
        insuranceFactory = InsuranceFactory.getInstance();
        serviceConfig = ServiceConfig.getInstance();
        insuranceCompanyConfig = InsuranceCompanyConfig.getInstance();
        loadInsuranceStore();
        loadConfigItems();
        loadInsuranceCompanies();


        //注册自定义MessageHandler
            UmengMessageHandler handler = new UmengMessageHandler() {
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage msg) {
                    Log.e("YHCXBusinessApplication", "dealWithCustomMessage");
                    Handler mHandler = new Handler(getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInBackground()) {
                                // The background path does not use msg.text.
                                NotificationUtils.sendOfferNotifi(YHCXBusinessApplication.this);
                            } else {
                                // In the foreground an empty text sends nothing; otherwise the
                                // text goes out under extra_notify_message.
                                if (!TextUtils.isEmpty(msg.text)) {
                                    Intent intent = new Intent("com.android.YHCX_NOTIFY");
                                    intent.putExtra("extra_notify_message", msg.text);
                                    context.sendBroadcast(intent);
                                }
                            }
                        }
                    });
                }
            };
            pushAgent.setMessageHandler(handler);
    }

    /**
     * Returns the factory that loadInsuranceStore fills; its store may still be absent while that
     * request is in flight.
     */
    public InsuranceFactory getInsuarnceFactory() {
        return insuranceFactory;
    }

    /**
     * Posts the sourceData request at API version 1.0 and casts the payload to InsuarnceStore; a
     * failure, null response or null data is only logged.
     */
    private void loadInsuranceStore() {
        Api api = ApiImpl.create("com.belnofen.ci.insurance.sourceData");
        api.setAPIVersion("1.0");
        api.post(InsuarnceStore.class, new ApiCallBack() {

            @Override
            public void onResult(boolean isSuccess, Response response) {
                if (isSuccess && response != null && response.data != null) {
                    insuranceFactory.saveInsuranceStore((InsuarnceStore) response.data);
                } else {
                    DebugLog.d(StringUtils.objToString(response));
                }
            }
        });
    }

    /**
     * Same pattern as the store load, but the payload is cast to a list of ConfigItemDO; the cast
     * is unchecked, so a wrong element type surfaces only when the list is read.
     */
    private void loadConfigItems() {

        Api api = ApiImpl.create("com.belnofen.ci.config.get");
        api.setAPIVersion("1.0");
        api.post(ConfigItemDO.class, new ApiCallBack() {

            @Override
            public void onResult(boolean isSuccess, Response response) {
                if (isSuccess && response != null && response.data != null) {
                    serviceConfig.saveConfigList((List<ConfigItemDO>)response.data);
                } else {
                    DebugLog.d(StringUtils.objToString(response));
                }
            }
        });

    }

    /**
     * Fills InsuranceCompanyConfig with every company from the getAll request, with the same
     * unchecked list cast and log-only failure handling as the config load.
     */
    private void loadInsuranceCompanies(){
        Api api = ApiImpl.create("com.belnofen.ci.insuranceCompany.getAll");
        api.setAPIVersion("1.0");
        api.post(InsuranceCompanyDO.class, new ApiCallBack() {

            @Override
            public void onResult(boolean isSuccess, Response response) {
                if (isSuccess && response != null && response.data != null) {
                    insuranceCompanyConfig.saveConfigList((List<InsuranceCompanyDO>)response.data);
                } else {
                    DebugLog.d(StringUtils.objToString(response));
                }
            }
        });

    }
}
