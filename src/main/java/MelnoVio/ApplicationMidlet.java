package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: shows the game, and the ad screen for its buttons.
 */
public final class ApplicationMidlet extends MIDlet {
   private GameView game;
   private AdsCanvas ads;

   protected final void startApp() {
      // startApp runs again when a paused MIDlet resumes, so the screens are built only once and a
      // resumed app keeps them.
      if(this.game == null) {
         this.game = new GameView(this);
         this.ads = new AdsCanvas(this);
      }

      this.showGame();
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
   }

   final void showGame() {
      Display.getDisplay(this).setCurrent(this.game);
   }

   final void exitApp() {
      // notifyDestroyed does not call destroyApp itself, so it is called first.
      this.destroyApp(true);
      this.notifyDestroyed();
   }

   // an ad that Skip leaves, back to the game
   final void selectLeft() {
      Display.getDisplay(this).setCurrent(this.ads);
      this.ads.startAds(true);
   }

   // the ad before leaving: its Exit ends the app
   final void selectRight() {
      Display.getDisplay(this).setCurrent(this.ads);
      this.ads.startAds(false);
   }
}
