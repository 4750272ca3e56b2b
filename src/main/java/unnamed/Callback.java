package unnamed;

/**
 * Where MessageSender hands its packets: accept queues one to be sent, dropPending drops those
 * not sent yet.
 */
public interface Callback {
    /**
     * Called with an outgoing packet; dropPending() is the form without one.
     */
    void accept(Event packet);
    void dropPending();
}
