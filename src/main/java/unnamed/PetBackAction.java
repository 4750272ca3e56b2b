package unnamed;

import main.GameCanvas;

final class PetBackAction implements Action {

    private final DecorPetScreen owner;

    PetBackAction(DecorPetScreen owner) {
        this.owner = owner;
    }

    /**
     * Hides the panel before closing the popup.
     */
    public final void execute() {
        DecorPetMenuAction.getPanel(DecorPetScreen.getOwner(owner)).hide();
        GameCanvas.closePopup();
    }

}
