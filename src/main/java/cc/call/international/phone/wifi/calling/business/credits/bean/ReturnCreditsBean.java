/*
 * Credit-request reply that adds points, a sip string and an error message to the base reply
 * fields.
 */
package cc.call.international.phone.wifi.calling.business.credits.bean;

import cc.call.international.phone.wifi.calling.common.base.bean.ReturnBaseBean;

public class ReturnCreditsBean extends ReturnBaseBean {
    public int points;
    public String sip;
    public String errormsg;
}
