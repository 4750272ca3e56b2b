/*
 * Ignores its context and shows a message saying the message was sent successfully.
 */
package unnamed;

import main.GameCanvas;

final class SendSuccessAction implements Action {
   SendSuccessAction(Context ctx) {}

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thành công");
   }
}
