/*
 * Payload for ad outcomes sent over EventBus: a message key, plus an optional reward item, point
 * count, doubling flag and key type. Each constructor sets only some fields. Fields it leaves out
 * keep their defaults of null, 0 or false, so readers must handle those.
 */
package cc.call.international.phone.wifi.calling.component.advertisement;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * 广告商回调的通用方法类
 */

public class AdMessage {

    //获取广告的奖励
    private RewardItem item;
    //获取广告奖励翻倍的标识
    private boolean canDouble;
    //获取广告奖励的标识字段
    private String message;

    private String keyType;

    private int point;

    public int getPoint() {
        return point;
    }


    public AdMessage(String msg) {
        super();
        message = msg;
    }

    public AdMessage(String msg, RewardItem item) {
        super();
        message = msg;
        this.item = item;
    }

    public AdMessage(String key, String msg) {
        super();
        message = msg;
        keyType = key;
    }

    public AdMessage(String key, String msg, RewardItem item) {
        super();
        message = msg;
        keyType = key;
        this.item = item;
    }

    public AdMessage(String msg, RewardItem item, boolean canDouble) {
        super();
        message = msg;
        this.item = item;
        this.canDouble = canDouble;
    }

    /**
     * Carries points instead of a RewardItem, so getItem returns null for messages built this way.
     */
    public AdMessage(String msg, int point, boolean canDouble) {
        super();
        message = msg;
        this.point = point;
        this.canDouble = canDouble;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getMsg() {
        return message;
    }


    public RewardItem getItem() {
        return item;
    }

    /**
     * Returns canDouble, which is false unless one of the two constructors taking it set it.
     */
    public boolean isGetDouble() {
        return canDouble;
    }
}
