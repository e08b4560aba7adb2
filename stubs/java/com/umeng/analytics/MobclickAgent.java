// Stand-in for Umeng's MobclickAgent: page collection, which does nothing here.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
