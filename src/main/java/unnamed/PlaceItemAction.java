/*
 * Waters the first selected plot. It clears the content's thirsty flag, adds an animated effect
 * and a ten-drop snow effect lasting 60 ticks, both about 50 px above the plot, to the screen's
 * effects, and sends a water request with the owner id and slot.
 */
package unnamed;

final class PlaceItemAction implements Action {
   private final GardenScreen panel;

   PlaceItemAction(GardenScreen panel) {
      this.panel = panel;
   }

   public final void run() {
      panel.plots[panel.selectedSlots[0]].content.thirsty = false;
      AnimatedEffect effect;
      (effect = new AnimatedEffect()).init(1, panel.plots[panel.selectedSlots[0]].position.x + 10, panel.plots[panel.selectedSlots[0]].position.y - 50);
      panel.effects.addElement(effect);
      SnowEffect snow;
      (snow = new SnowEffect()).dropCount = 10;
      snow.maxAge = 60;
      snow.setPosition(panel.plots[panel.selectedSlots[0]].position.x, panel.plots[panel.selectedSlots[0]].position.y - 50);
      panel.effects.addElement(snow);
      MessageSender.getInstance().sendWater(panel.ownerId, panel.selectedSlots[0]);
   }
}
