/*
 * A pjsua2 account that keeps its config and passes each registration change (code, reason,
 * expiry) to MyApp's shared observer.
 */
package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnRegStateParam;

public class MyAccount extends Account {

    public AccountConfig cfg;

    MyAccount(AccountConfig config) {
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
    }
}
