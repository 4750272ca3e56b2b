/*
 * Flips the context's remember flag, which LoginAction reads to decide whether credentials are
 * saved.
 */
package unnamed;

final class ToggleAction implements Action {

    private final Context context;

    ToggleAction(Context context) {
        this.context = context;
    }

    public final void run() {
        if (this.context.remember) {
            this.context.remember = false;
        } else {
            this.context.remember = true;
        }
    }
}
