/*
 * Maps the build's channel string resource to an integer id, using a fixed table of nine names
 * that the static initializer fills once.
 */
package com.prilaria.word.entity;

import com.prilaria.word.App;
import com.prilaria.word.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE;
    private static final HashMap<String, Integer> values;

    private ChannelIdConfig() {

    }

    public static final Integer getValue() {
        // Returns null when the channel string is not a key in the table.
        return values.get(App.getInstance().getString(R.string.channel));
    }

    static {
        ChannelIdConfig instance = new ChannelIdConfig();
        INSTANCE = instance;
        values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11), TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14), TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("meizu", 17));
    }
}
