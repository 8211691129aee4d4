/*
 * Price lookup reply for a dialed number, filled by Gson from JSON by field name, with the
 * inherited error code and message.
 */
package cc.call.international.phone.wifi.calling.common.base.bean;

/**
 * 获取预充值价格等基础信息
 */
public class ReturnPreCallBean extends ReturnBaseBean {

    //地区
    public String geo;
    //国家缩写编号
    public String iso;
    //国家拨号码
    public String prefix;

    public String type;
    public String route_name; // 拨打线路
    public int points;
    public String carrier;
    public String tz;

    public String phone;
}
