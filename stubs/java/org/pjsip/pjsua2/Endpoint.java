// Stand-in for PJSIP's pjsua2 Endpoint (no PJSIP package is served): the library's one instance,
// its TCP transport and its worker thread, on which every callback of the stand-in comes, as
// PJSIP's do. Signalling is the stand-in's own line protocol to the registrar (see Account, Call).
package org.pjsip.pjsua2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Endpoint {

    static Endpoint instance;

    private LogWriter writer;
    private boolean transport;
    private ExecutorService worker;
    private final AudDevManager audDevManager = new AudDevManager();

    public void libCreate() throws Exception {
        instance = this;
    }

    public void libInit(EpConfig cfg) throws Exception {
        writer = cfg.getLogConfig().getWriter();
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        transport = true;
        return 0;
    }

    public void libStart() throws Exception {
        if (!transport)
            throw new Exception("no transport");
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "pjsua-worker");
            t.setDaemon(true);
            return t;
        });
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    static Endpoint started() throws Exception {
        if (instance == null || instance.worker == null)
            throw new Exception("pjsua2 endpoint not started");
        return instance;
    }

    void post(Runnable r) {
        worker.execute(r);
    }

    void log(String msg) {
        if (writer != null)
            writer.write(new LogEntry(msg));
    }

    /** Opens the TCP connection to host:port of a "sip:[user@]host[:port]" URI. */
    static Socket connect(String uri) throws IOException {
        String hostPort = uri.substring(uri.indexOf('@') + 1).replaceFirst("^sip:", "");
        int colon = hostPort.lastIndexOf(':');
        Socket s = new Socket();
        s.connect(new InetSocketAddress(colon < 0 ? hostPort : hostPort.substring(0, colon),
                colon < 0 ? 5060 : Integer.parseInt(hostPort.substring(colon + 1))), 5000);
        return s;
    }

    static BufferedReader reader(Socket s) throws IOException {
        return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
    }

    static void send(Socket s, String line) throws IOException {
        s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
        s.getOutputStream().flush();
    }
}
