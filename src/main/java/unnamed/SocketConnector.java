/*
 * Runnable that opens a socket connection for a Connection on its own thread. It clears the abort
 * flag, starts a ConnectWatchdog and marks the owner as connecting and running. It then opens the
 * socket and its data streams, starts the writer thread and a PacketReader thread, records the
 * activity time and dispatches an Event built from -27. On failure it waits 500 ms and, unless the
 * connection was aborted in the meantime, closes the owner and calls the handler's onConnectFailed
 * under the GameCanvas lock.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameCanvas;

final class SocketConnector
    implements Runnable {

    private final String url;
    
    private final Connection owner;

    SocketConnector(Connection owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public final void run() {
        Connection.aborted = false;
        new Thread(new ConnectWatchdog(this)).start();
        owner.connecting = true;
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        owner.running = true;
        try {
            Connection.setSocket(owner, (SocketConnection)Connector.open(url));
            Connection.setOutput(owner, Connection.getSocket(owner).openDataOutputStream());
            owner.input = Connection.getSocket(owner).openDataInputStream();
            new Thread(Connection.getWriter(owner)).start();
            owner.readerThread = new Thread(new PacketReader(owner));
            owner.readerThread.start();
            owner.lastActivity = System.currentTimeMillis();
            Connection.dispatchPacket(owner, new Event((byte) -27));
            owner.connecting = false;
            // Returning here skips the failure path below, which runs after any exception from
            // opening the socket or its streams.
            return;
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer()
                .append("error ")
                .append(ex.getMessage())
                .toString());
        }
        try {
            // Connection.aborted is checked only after this pause, so an abort set during it
            // suppresses the failure report.
            Thread.sleep(500L);
        }
        catch (InterruptedException ignored) { }
        if (Connection.aborted) {
            return;
        }
        System.out.println(new StringBuffer()
            .append("cannot connect to ")
            .append(url)
            .toString());
        // With no handler set, a failed connection is only logged.
        if (owner.handler != null) {
            owner.close();
            // The callback runs while holding GameCanvas.lock, so it cannot overlap other code
            // synchronized on that lock.
            synchronized (GameCanvas.lock) {
                owner.handler.onConnectFailed();
            }
        }
    }

    static Connection getOwner(SocketConnector s) {
        return s.owner;
    }
}
