package MelnoVio;

import java.util.TimerTask;

/**
 * Timer task that advances the ad canvas's loading animation by one frame each time it fires.
 */
final class FrameTask extends TimerTask {
   private AdsCanvas canvas;

   public FrameTask(AdsCanvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      // Runs on the Timer's thread; the new count shows only once the repaint runs paint.
      ++this.canvas.frameCounter;
      this.canvas.repaint();
   }
}
