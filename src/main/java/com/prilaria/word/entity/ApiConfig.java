/*
 * Holds the server base address and the relative paths of two API endpoints.
 */
package com.prilaria.word.entity;

public class ApiConfig {
    //服务器地址
    public static final String baseUrl="http://203.0.113.10/m/";

    public static final String queryConfigByKey="api/queryConfigByKey";

    public static final String getPolicyInfo="api/getPolicyInfo";


}
