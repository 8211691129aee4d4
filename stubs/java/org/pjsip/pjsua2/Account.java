// Stand-in for PJSIP's pjsua2 Account. An account whose config names a registrar URI
// ("sip:host:port") registers there over the stand-in's line protocol on TCP: it sends
// "REGISTER <digest user> <password> <expires>" and the registrar answers "<status> <reason>".
// onRegState gets that status, or 503 / 408 when the registrar can't be reached; it comes on the
// Endpoint's worker thread. An account with no registrar (the "sip:localhost" placeholder) does
// not register.
package org.pjsip.pjsua2;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class Account {

    static final int EXPIRES = 300;

    String user = "", password = "";

    public void create(AccountConfig cfg) throws Exception {
        modify(cfg);
    }

    public void modify(AccountConfig cfg) throws Exception {
        Endpoint ep = Endpoint.started();
        // The config is read now, as PJSIP copies it.
        String registrar = cfg.getRegConfig().getRegistrarUri();
        String id = cfg.getIdUri();
        AuthCredInfoVector creds = cfg.getSipConfig().getAuthCreds();
        user = creds.isEmpty() ? "" : creds.get(0).username;
        password = creds.isEmpty() ? "" : creds.get(0).data;
        if (registrar == null || registrar.isEmpty())
            return;
        String request = "REGISTER " + user + " " + password + " " + EXPIRES;
        ep.post(() -> {
            int code;
            String reason;
            try (Socket s = Endpoint.connect(registrar)) {
                s.setSoTimeout(10000);
                Endpoint.send(s, request);
                String line = Endpoint.reader(s).readLine();
                if (line == null)
                    throw new IOException("registrar closed the connection");
                String[] reply = line.split(" ", 2);
                code = Integer.parseInt(reply[0]);
                reason = reply.length > 1 ? reply[1] : "";
            } catch (SocketTimeoutException e) {
                code = 408;
                reason = "Request Timeout";
            } catch (IOException | RuntimeException e) {
                code = 503;
                reason = "Service Unavailable";
            }
            ep.log("Registration of " + id + " at " + registrar + ": " + code + " " + reason);
            onRegState(new OnRegStateParam(pjsip_status_code.swigToEnum(code), reason, EXPIRES));
        });
    }

    public void onRegState(OnRegStateParam prm) {
    }
}
