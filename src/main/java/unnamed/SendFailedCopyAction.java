/*
 * Ignores its context and shows a message saying the message failed to send.
 */
package unnamed;

import main.GameCanvas;

final class SendFailedCopyAction implements Action {
   SendFailedCopyAction(Context ctx) {}

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thất bại");
   }
}
