package unnamed;

/**
 * Receives what the connection reports: each packet from the server, a lost connection and a
 * failed connection attempt.
 */
public interface ConnectionListener {
    void handlePacket(Event packet);
    void onConnectionLost();
    void onConnectFailed();
}
