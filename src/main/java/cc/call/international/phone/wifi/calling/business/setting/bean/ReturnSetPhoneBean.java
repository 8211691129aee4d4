/*
 * Holds the parsed set-phone reply: the base result fields plus an error message.
 */
package cc.call.international.phone.wifi.calling.business.setting.bean;

import cc.call.international.phone.wifi.calling.common.base.bean.ReturnBaseBean;

public class ReturnSetPhoneBean extends ReturnBaseBean {

    public String errormsg;

}
