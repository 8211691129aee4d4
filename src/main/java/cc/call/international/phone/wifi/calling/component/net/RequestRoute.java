/*
 * String constants for request routes; several of them equal NetService method names, such as
 * addpoints, adclick, rates and setphone.
 */
package cc.call.international.phone.wifi.calling.component.net;

public class RequestRoute {

    public static final String AD_PARAM = "param";

    public static final String PRICE = "price";

    public static final String SIGN_UP = "signup";

    public static final String AD_CLICK = "adclick";

    public static final String ADD_POINTS = "addpoints";

    public static final String RATES = "rates";

    public static final String SET_PHONE = "setphone";
}
