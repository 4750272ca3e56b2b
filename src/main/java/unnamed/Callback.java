package unnamed;

/**
 * Callback with a form taking an Event and a no-argument form.
 */
public interface Callback {
    /**
     * Called with a received packet; run() is the form without one.
     */
    void accept(Event packet);
    void run();
}
