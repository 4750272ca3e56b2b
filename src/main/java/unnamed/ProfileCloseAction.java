/*
 * Action that closes the ProfileScreen it was built with.
 */
package unnamed;

final class ProfileCloseAction implements Action {

    private final ProfileScreen screen;

    ProfileCloseAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.close();
    }

}
