// Stand-in for PJSIP's pjsua2 Call. makeCall opens a TCP line connection to the host:port of the
// call's URI (the registrar) and sends "INVITE <digest user> <password> <number>"; the registrar
// answers with "<status> <reason>" lines: 18x -> EARLY, 200 -> CONFIRMED (and the call's audio
// becomes active), 3xx-6xx -> DISCONNECTED with that status. On a confirmed call dialDtmf sends
// "DTMF <digits>"; hangup sends "BYE <status>" and waits until the registrar has closed the call
// (billed it). The states come in onCallState on the Endpoint's worker thread: CALLING first, then
// the ones above; an unreachable registrar ends the call with 503 (408 on a time-out).
package org.pjsip.pjsua2;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class Call {

    private static int nextId;

    private final Account account;
    private int id;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private pjsip_status_code lastStatusCode = pjsip_status_code.PJSIP_SC_NULL;
    private Socket socket;
    private Thread reader;
    private volatile pjsip_status_code byeCode;
    private boolean deleted;
    private final AudioMedia audio = new AudioMedia();

    public Call(Account account, int callId) {
        this.account = account;
        this.id = callId;
    }

    public int getId() {
        return id;
    }

    public synchronized CallInfo getInfo() throws Exception {
        if (deleted)
            throw new Exception("call deleted");
        return new CallInfo(state, lastStatusCode);
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.started();
        synchronized (Call.class) {
            id = nextId++;
        }
        // This stub needs a "sip:number@host" URI and throws StringIndexOutOfBoundsException when
        // there is no '@'. pjsua2 accepts a URI without a user part.
        String number = dstUri.substring(dstUri.indexOf(':') + 1, dstUri.indexOf('@'));
        synchronized (this) {
            state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
        }
        report(ep, pjsip_inv_state.PJSIP_INV_STATE_CALLING, null);
        try {
            socket = Endpoint.connect(dstUri);
            Endpoint.send(socket, "INVITE " + account.user + " " + account.password + " " + number);
        } catch (IOException e) {
            report(ep, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, e instanceof SocketTimeoutException
                    ? pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT : pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE);
            return;
        }
        reader = new Thread(() -> read(ep), "pjsua-call-" + id);
        reader.setDaemon(true);
        reader.start();
    }

    private void read(Endpoint ep) {
        pjsip_status_code end = pjsip_status_code.PJSIP_SC_SERVICE_UNAVAILABLE;
        try {
            BufferedReader in = Endpoint.reader(socket);
            for (String line; (line = in.readLine()) != null; ) {
                if (byeCode != null)
                    continue;
                pjsip_status_code code = pjsip_status_code.swigToEnum(Integer.parseInt(line.split(" ", 2)[0]));
                if (code.swigValue() >= 300) {
                    end = code;
                    break;
                }
                report(ep, code == pjsip_status_code.PJSIP_SC_OK ? pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                        : pjsip_inv_state.PJSIP_INV_STATE_EARLY, code);
            }
        } catch (IOException | RuntimeException e) {
            // The connection is gone: the call ends as below.
        }
        close();
        report(ep, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, byeCode != null ? byeCode : end);
    }

    private void report(Endpoint ep, pjsip_inv_state newState, pjsip_status_code code) {
        ep.post(() -> {
            synchronized (this) {
                if (deleted || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
                    return;
                state = newState;
                if (code != null)
                    lastStatusCode = code;
            }
            ep.log("Call " + id + " " + newState + (code != null ? " (" + code.swigValue() + ")" : ""));
            onCallState(new OnCallStateParam());
            if (newState == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
                onCallMediaState(new OnCallMediaStateParam());
        });
    }

    public void dialDtmf(String digits) throws Exception {
        Endpoint ep = Endpoint.started();
        synchronized (this) {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED || byeCode != null)
                throw new Exception("call not confirmed");
            Endpoint.send(socket, "DTMF " + digits);
        }
        ep.log("Call " + id + " DTMF " + digits);
    }

    public void hangup(CallOpParam prm) throws Exception {
        Endpoint ep = Endpoint.started();
        synchronized (this) {
            if (byeCode != null || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
                throw new Exception("call already ended");
            byeCode = prm.statusCode;
        }
        if (reader == null) {
            report(ep, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, byeCode);
            return;
        }
        try {
            Endpoint.send(socket, "BYE " + byeCode.swigValue());
        } catch (IOException e) {
            close();
        }
        // Blocks the caller for up to 5 seconds while the reader thread reports DISCONNECTED.
        // pjsua2's hangup returns at once, and the end of the call comes later in onCallState.
        reader.join(5000);
    }

    /**
     * medIdx is ignored and the call's one audio port is returned. pjsua2 reads it as a media
     * index, where -1 means the first audio media.
     */
    public AudioMedia getAudioMedia(int medIdx) throws Exception {
        synchronized (this) {
            if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED)
                throw new Exception("no active audio");
        }
        return audio;
    }

    public synchronized void delete() {
        deleted = true;
        close();
    }

    private void close() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }
}
