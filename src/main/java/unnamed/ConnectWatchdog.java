package unnamed;

import main.GameCanvas;

/**
 * The connect timeout: if the attempt it watches is still connecting after TIMEOUT ms, the attempt
 * is aborted (SocketConnector then stays silent) and the handler is told the connection failed.
 */
final class ConnectWatchdog implements Runnable {

    private static final long TIMEOUT = 10000L;

    private final SocketConnector connector;

    ConnectWatchdog(SocketConnector connector) {
        this.connector = connector;
    }

    public final void run() {
        Connection connection = SocketConnector.getOwner(this.connector);
        long started = connection.connectTime;
        try {
            Thread.sleep(TIMEOUT);
        }
        catch (InterruptedException ignored) { }
        if (connection.connecting && connection.connectTime == started) {
            Connection.aborted = true;
            connection.close();
            if (connection.handler != null) {
                synchronized (GameCanvas.lock) {
                    connection.handler.onConnectFailed();
                }
            }
        }
    }
}
