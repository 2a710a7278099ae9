/*
 * Draws the score screen over the game view and handles keys and taps on it. state picks what the
 * select key does: 0 starts the game, 1 acts on the highlighted button, and 2 opens help. Two keys
 * cycle state through 0..2 with wraparound. selectedButton (0 left, 1 right) is moved by
 * left/right keys, and its frame is drawn only while state is 1. Rows start 50 pixels from the
 * top, shifted up by GameView.offsetY, one font height apart.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScorePanel {
   private GameView game;
   private ApplicationMidlet midlet;
   private int bottomY;
   private int width;
   private int selectedButton;
   private int state;
   private Font font;

   /**
    * Starts with the right button highlighted and state 1; a Splash is constructed and not kept.
    */
   public ScorePanel(GameView game, ApplicationMidlet midlet) {
      this.bottomY = Settings.screenHeight;
      this.width = Settings.screenWidth;
      this.selectedButton = 1;
      this.state = 1;
      this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      this.game = game;
      this.midlet = midlet;
      new Splash();
   }

   final void drawPanel(Graphics g) {
      // Sets the first visibility flag before game.draw paints the background.
      GameView.visibleFlags[0] = true;
      this.game.draw(g);
      g.setFont(this.font);
      g.setColor(255, 255, 255);
      // Row n sits at 50 - offsetY + n * fontHeight; with offsetY 10 and font height 15 the
      // buttons (n = 4) start at y 100.
      g.drawString("Best Score:", this.width / 2, 50 - GameView.offsetY, Graphics.TOP | Graphics.HCENTER);
      // Scores are cast to int, dropping any fraction.
      g.drawString("" + (int)GameView.bestScore, this.width / 2, 50 - GameView.offsetY + this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
      g.drawString("Current Score:", this.width / 2, 50 - GameView.offsetY + 2 * this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
      g.drawString("" + (int)GameView.currentScore, this.width / 2, 50 - GameView.offsetY + 3 * this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
      g.drawImage(GameView.leftButton, this.width / 3, 50 - GameView.offsetY + 4 * this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
      g.drawImage(GameView.rightButton, 2 * (this.width / 3), 50 - GameView.offsetY + 4 * this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
      if(this.state == 1) {
         if(this.selectedButton == 0) {
            // The frame's left edge is the button centre (width/3 or 2*width/3) minus half the
            // button width.
            g.drawRect(this.width / 3 - GameView.rightButton.getWidth() / 2, 50 - GameView.offsetY + 4 * this.font.getHeight(), GameView.leftButton.getWidth(), GameView.leftButton.getHeight());
         } else if(this.selectedButton == 1) {
            g.drawRect(2 * (this.width / 3) - GameView.rightButton.getWidth() / 2, 50 - GameView.offsetY + 4 * this.font.getHeight(), GameView.leftButton.getWidth(), GameView.leftButton.getHeight());
         }
      }

   }

   /**
    * -7/-4 move right, -6/-3 move left, -5 activates, -2 steps state up and -1 steps it down.
    */
   protected final void handleKey(int keyCode) {
      switch(keyCode) {
      case -7:
      case -4:
         this.moveRight();
         return;
      case -6:
      case -3:
         this.moveLeft();
         return;
      case -5:
         this.activate();
         return;
      case -2:
         // State 2 plus one reaches 3 and wraps to 0.
         ++this.state;
         if(this.state == 3) {
            this.state = 0;
         }

         return;
      case -1:
         --this.state;
         // State 0 minus one reaches -1 and wraps to 2.
         if(this.state == -1) {
            this.state = 2;
         }
      default:
      }
   }

   private void activate() {
      if(this.state == 0) {
         this.game.startGame();
      } else {
         if(this.state == 2) {
            this.game.openHelp();
            return;
         }

         if(this.state == 1) {
            if(this.selectedButton == 0) {
               this.midlet.selectLeft();
            } else if(this.selectedButton == 1) {
               this.midlet.selectRight();
               return;
            }
         }
      }

   }

   /**
    * With only two buttons, left and right both toggle between 0 and 1.
    */
   private void moveLeft() {
      --this.selectedButton;
      if(this.selectedButton == -1) {
         this.selectedButton = 1;
      }

   }

   private void moveRight() {
      ++this.selectedButton;
      if(this.selectedButton == 2) {
         this.selectedButton = 0;
      }

   }

   /**
    * The checks are independent: a tap in the top or bottom 50-pixel band starts the game, and the
    * button hit test still runs afterwards.
    */
   protected final void handlePointer(int x, int y) {
      if(y <= 50 - GameView.offsetY) {
         System.out.println("Top ADS");
         this.state = 0;
         this.activate();
      }

      if(y >= this.bottomY - 50 + GameView.offsetY) {
         System.out.println("Bottom ADS");
         this.state = 0;
         this.activate();
      }

      // Strict comparisons, so taps exactly on a button edge do not count; both hit boxes use
      // rightButton's size.
      if(x > this.width / 3 - GameView.rightButton.getWidth() / 2 && x < this.width / 3 - GameView.rightButton.getWidth() / 2 + GameView.rightButton.getWidth() && y > 50 - GameView.offsetY + 4 * this.font.getHeight() && y < 50 - GameView.offsetY + 4 * this.font.getHeight() + GameView.rightButton.getHeight()) {
         this.midlet.selectLeft();
      } else if(x > 2 * (this.width / 3) - GameView.rightButton.getWidth() / 2 && x < 2 * (this.width / 3) - GameView.rightButton.getWidth() / 2 + GameView.rightButton.getWidth() && y > 50 - GameView.offsetY + 4 * this.font.getHeight() && y < 50 - GameView.offsetY + 4 * this.font.getHeight() + GameView.rightButton.getHeight()) {
         this.midlet.selectRight();
      }

   }
}
