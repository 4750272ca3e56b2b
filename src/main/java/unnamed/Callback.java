package unnamed;

/**
 * Callback with a form taking an InPacket and a no-argument form.
 */
public interface Callback {
    /**
     * Called with a received packet; run() is the form without one.
     */
    void accept(InPacket packet);
    void run();
}
