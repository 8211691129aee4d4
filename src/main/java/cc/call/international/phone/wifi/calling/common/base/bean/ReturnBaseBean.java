/*
 * Common error code and message fields that the response beans below inherit.
 */
package cc.call.international.phone.wifi.calling.common.base.bean;

public class ReturnBaseBean {
    public int errcode;

    public String errmsg;
}
