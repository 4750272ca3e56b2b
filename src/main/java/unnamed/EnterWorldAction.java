/*
 * Returns to the player's own garden. It clears the visited player, restores the select command,
 * shows a wait message and asks the server for the player's farm.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class EnterWorldAction implements Action {
   private final GardenScreen panel;

   EnterWorldAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      GameCanvas.gardenScreen.visitedPlayer = null;
      GameCanvas.gardenScreen.rightItem = GardenScreen.getSelectCommand(panel);
      GameCanvas.showWait("Xin chờ");
      MessageSender.getInstance().sendFarmRequest(SkyGardenMidlet.m_myPlayerInfo.id);
   }
}
