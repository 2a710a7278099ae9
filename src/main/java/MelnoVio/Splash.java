/*
 * Constructing it loads both button images into GameView's statics; on an IOException it prints
 * the trace and skips the rest.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the score screen's button images.
 */
final class Splash {
   public Splash() {
      try {
         GameView.leftButton = Image.createImage("/leftButton.png");
         GameView.rightButton = Image.createImage("/rightButton.png");
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
