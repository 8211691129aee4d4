/*
 * Plain holder for an IP lookup's result, each field a public string that may be null.
 */
package cc.call.international.phone.wifi.calling.business.splash.model;

/**
 * ipinfo.io/json
 */
public class IpInfoBean {
    public String ip;
    public String city;
    public String region;
    public String country;
    public String loc;
    public String org;
    public String timezone;
}
