package cc.call.international.phone.wifi.calling.component.pjsip;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;

/**
 * Owns the pjsua2 Endpoint with its TCP transport, and the accounts added to it.
 */
public class MyApp {

    public static Endpoint ep = new Endpoint();

    public static MyAppObserver observer;

    public ArrayList<MyAccount> accList = new ArrayList<>();

    private MyLogWriter logWriter;

    public void init(MyAppObserver obs, String app_dir) {
        observer = obs;
        try {
            ep.libCreate();
            EpConfig epConfig = new EpConfig();
            logWriter = new MyLogWriter();
            epConfig.getLogConfig().setWriter(logWriter);
            ep.libInit(epConfig);
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, new TransportConfig());
            ep.libStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the account cannot be created, and then it is not listed.
     */
    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        accList.add(acc);
        return acc;
    }
}
