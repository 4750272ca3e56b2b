package unnamed;

/**
 * Command run by a soft key, a menu row or a message box.
 */
public interface Action {
    void run();
}
