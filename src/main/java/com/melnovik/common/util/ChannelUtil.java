/*
 * Holds the current market channel in a public static string that a static block sets once on
 * class load by successive assignments; code elsewhere reads CURRENT_CHANNEL.
 */
package com.melnovik.common.util;

/**
 * 市场渠道
 */
public class ChannelUtil {

    public static String CURRENT_CHANNEL;

    // 依次赋值，最终生效的是最后一个渠道
    static {
        CURRENT_CHANNEL = "";
        CURRENT_CHANNEL = "腾讯应用宝";
        CURRENT_CHANNEL = "百度";
        CURRENT_CHANNEL = "360s";
        CURRENT_CHANNEL = "豌豆荚";
        CURRENT_CHANNEL = "华为";
        CURRENT_CHANNEL = "小米";
        CURRENT_CHANNEL = "魅族";
        CURRENT_CHANNEL = "应用汇";
        CURRENT_CHANNEL = "N多";
        CURRENT_CHANNEL = "搜狗";
        CURRENT_CHANNEL = "联想乐商店";
        CURRENT_CHANNEL = "安智";
        // Later reads get this value unless other code reassigns the non-final field.
        CURRENT_CHANNEL = "其他";
    }

}
