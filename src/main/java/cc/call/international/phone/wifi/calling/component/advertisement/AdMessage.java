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

    private String KEY_TYPE;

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
        KEY_TYPE = key;
    }

    public AdMessage(String key, String msg, RewardItem item) {
        super();
        message = msg;
        KEY_TYPE = key;
        this.item = item;
    }

    public AdMessage(String msg, RewardItem item, boolean b) {
        super();
        message = msg;
        this.item = item;
        canDouble = b;
    }

    public AdMessage(String msg, int point, boolean b) {
        super();
        message = msg;
        this.point = point;
        canDouble = b;
    }

    public String getKeyType() {
        return KEY_TYPE;
    }

    public String getMsg() {
        return message;
    }


    public RewardItem getItem() {
        return item;
    }

    /**
     * canDouble is set only by the two three-argument constructors.
     */
    public boolean isGetDouble() {
        return canDouble;
    }
}
