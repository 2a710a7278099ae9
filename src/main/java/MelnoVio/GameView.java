/*
 * Runs a count-up game on one full-screen canvas. While no round runs, paint, keys and taps go to
 * the ScorePanel. Once startGame creates a timer, they come here instead: each timer tick adds one
 * to currentScore and repaints. The next key or tap cancels the timer, saves the score if it beats
 * the stored best, and hands control back to the panel. Scores and flags are static, so the tests
 * read them directly.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full-screen canvas: the score screen while no round runs, else a round whose score
 * counts up until a key or tap ends it.
 */
public final class GameView extends Canvas implements Refreshable {
   // [0]: the score screen lies over the game
   static boolean[] visibleFlags = new boolean[]{true, true};
   static int offsetY = 0;
   static long bestScore;
   static long currentScore;
   static Image leftButton;
   static Image rightButton;
   private ApplicationMidlet midlet;
   private ScorePanel panel;
   private Timer timer;

   public GameView(ApplicationMidlet midlet) {
      this.setFullScreenMode(true);
      Settings.screenWidth = this.getWidth();
      Settings.screenHeight = this.getHeight();

      try {
         // CounterStore returns an empty string for a missing key, which parseLong rejects, so a
         // first run starts from a best of 0.
         bestScore = Long.parseLong(CounterStore.getValue("best"));
      } catch (NumberFormatException e) {
         bestScore = 0L;
      }

      this.midlet = midlet;
      this.panel = new ScorePanel(this, midlet);
   }

   protected final void paint(Graphics g) {
      // A null timer means no round is running, so the score screen is drawn instead.
      if(this.timer == null) {
         this.panel.drawPanel(g);
      } else {
         this.draw(g);
      }

   }

   final void draw(Graphics g) {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      // The score shows only once startGame clears the flag; until then the round is a black
      // screen.
      if(!visibleFlags[0]) {
         g.setColor(255, 255, 255);
         g.drawString("" + currentScore, this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
      }

   }

   final void startGame() {
      visibleFlags[0] = false;
      currentScore = 0L;
      this.timer = new Timer();
      // The first tick comes after 100 ms, then one every 100 ms, so the score rises about ten per
      // second; a 500 ms wait gives about five.
      this.timer.schedule(new RefreshTask(this), 100L, 100L);
   }

   public final void refresh() {
      ++currentScore;
      this.repaint();
   }

   private void endGame() {
      this.timer.cancel();
      // Nulling the timer routes paint, keys and taps back to the panel.
      this.timer = null;
      // Only a strictly higher score is written, as a decimal string, so a tie keeps the stored
      // record.
      if(currentScore > bestScore) {
         bestScore = currentScore;
         CounterStore.setValue("best", "" + bestScore);
      }

   }

   final void openHelp() {
      Alert help = new Alert("Help", "Up/Down: play, buttons or help\nLeft/Right: pick a button\nFire: go\nTap the top or bottom edge: play\nAny key or tap ends a round", null, AlertType.INFO);
      help.setTimeout(Alert.FOREVER);
      // FOREVER keeps the alert up until it is dismissed, and passing this canvas returns the
      // display to the game afterwards.
      Display.getDisplay(this.midlet).setCurrent(help, this);
   }

   protected final void keyPressed(int keyCode) {
      // During a round any key only ends it and never reaches the panel.
      if(this.timer == null) {
         this.panel.handleKey(keyCode);
      } else {
         this.endGame();
      }

      this.repaint();
   }

   protected final void pointerPressed(int x, int y) {
      if(this.timer == null) {
         this.panel.handlePointer(x, y);
      } else {
         this.endGame();
      }

      this.repaint();
   }
}
