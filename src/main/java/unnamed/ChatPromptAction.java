/*
 * Shows a wait message, then sends a feed request for the pet selected in the FriendListPanel if
 * that pet is hungry; otherwise it shows a message instead.
 */
package unnamed;

import main.GameCanvas;

final class ChatPromptAction implements Action {

    ChatPromptAction(DecorPetScreen owner) {
    }

    public final void run() {
        GameCanvas.showWait("Xin chờ");
        Pet pet = (Pet) FriendListPanel.getInstance().getSelected();
        if (pet.hungry) {
            MessageSender.getInstance().sendFeedPet(pet.itemId);
        } else {
            GameCanvas.showMessage("Vật nuôi đã no!");
        }
    }

}
