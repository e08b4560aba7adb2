package com.prilaria.word.catalog;

import android.app.Application;

import com.prilaria.word.entity.ApiConfig;

import rxhttp.wrapper.param.RxHttp;

/**
 * App-start setup of the network layer: relative request paths resolve against the backend.
 */
public class SdkInitializer {

    public static void init(Application application) {
        RxHttp.setBaseUrl(ApiConfig.baseUrl);
    }
}
