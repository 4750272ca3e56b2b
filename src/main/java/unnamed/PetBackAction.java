/*
 * Closes the panel that DecorPetMenuAction.getPanel returns for the owning DecorPetScreen's owner,
 * then closes the current screen.
 */
package unnamed;

import main.GameCanvas;

final class PetBackAction implements Action {

    private final DecorPetScreen owner;

    PetBackAction(DecorPetScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        DecorPetMenuAction.getPanel(DecorPetScreen.getOwner(owner)).close();
        GameCanvas.closeCurrent();
    }

}
