/*
 * Connects a TCP client socket on a background executor and reports back through a
 * Handler.Callback. The caller must first supply the callback through give and then call init,
 * which stores the address and starts run on PNUtils.CACHE_EXECUTOR. run opens the socket, signals
 * SOCKET_CONNECT_OK, and then forwards every non-empty text line it reads as SOCKET_RECEIVE_MSG.
 * When the peer closes the stream or a read fails, run calls free, which closes the streams and
 * the socket and drops them.
 */
package org.linphone.core.connection.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.linphone.core.connection.delegate.Person;
import org.linphone.core.connection.delegate.Tool;

public class ClientSocketUtils implements Runnable, Tool {
    private BufferedReader bufferedReader;
    private BufferedWriter bufferedWriter;
    private Socket socket;
    private String ip;
    private int port;
    private Handler.Callback callback;
    private String TAG = "morgan";


    /**
     * Appends "\n" so the message arrives as exactly one line for a line-based reader, and flushes
     * so it leaves at once rather than waiting in the buffer; failures are only logged.
     */
    private void realSend(String msg) {
        try {
            PNUtils.msg(TAG, "send: msg:" + msg);
            bufferedWriter.write(msg + "\n");
            bufferedWriter.flush();
            PNUtils.msg(TAG, "send: ok");
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg(TAG, "send: error:" + e.getMessage());
        }
    }


    /**
     * Each close has its own try, so a failure closing one stream does not stop the others or the
     * socket from being closed; the fields are then nulled for a later run to reopen.
     */
    public void free() {
        try {
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bufferedReader = null;
        bufferedWriter = null;
        socket = null;
    }

    @Override
    public void run() {
        try {
            // Blocks until connected or failed, which is why run is started on an executor by init
            // rather than called directly.
            socket = new Socket(ip, port);
            bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg(TAG, "run: error:" + e.getMessage());
        }

        // callback must already be set by give, otherwise this call and the forwarding below hit a
        // null callback.
        if (socket != null)
            callback.handleMessage(PNUtils.obtain(ConfigUtils.SOCKET_CONNECT_OK, null));

        try {
            while (true) {
                // readLine strips the line terminator, so "hello\n" from the peer is delivered as
                // "hello".
                String line = bufferedReader.readLine();
                if (line == null) {
                    // the peer closed the connection
                    free();
                    return;
                }
                if (!TextUtils.isEmpty(line))
                    PNUtils.msg(TAG, "client read line:" + line);
                if (!TextUtils.isEmpty(line))
                    callback.handleMessage(PNUtils.obtain(ConfigUtils.SOCKET_RECEIVE_MSG, line));
            }
        } catch (Exception e) {
            e.printStackTrace();
            PNUtils.msg(TAG, "run: error:" + e.getMessage());
            free();
        }
    }


    @Override
    public void give(Person o) {
        // The Person passed in must also implement Handler.Callback, or this cast throws
        // ClassCastException.
        callback = (Handler.Callback) o;
    }

    public void init(String ip, int port) {
        this.ip = ip;
        this.port = port;
        PNUtils.CACHE_EXECUTOR.execute(this);
    }

    @Override
    public void use(Message msg) {

    }
}
