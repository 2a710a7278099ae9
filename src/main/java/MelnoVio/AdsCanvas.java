/*
 * Shows a full-screen ad and then passes control back to the midlet. startAds asks a fresh
 * AdsManager for an ad and starts a Timer that runs a FrameTask every 500 ms while paint shows
 * loading text. The manager answers through adsReceived or adsReceivedError. With an image, the
 * image is drawn and Click plus Skip or Exit commands are attached; otherwise the midlet shows the
 * game or exits, depending on skipAllowed. The timer is stopped in every callback path, and
 * commandAction routes the chosen command to the midlet.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsListener;
import unnamed.AdsManager;

public final class AdsCanvas extends Canvas implements AdsListener, CommandListener {
   /**
    * Static, so each startAds replaces the manager shared by all instances.
    */
   private static AdsManager adsLoader;
   private Image adImage = null;
   private String adUrl;
   private Command clickCommand;
   private Command skipCommand;
   private Command exitCommand;
   /**
    * Set by startAds (true until then); true offers Skip and falls back to the game, false offers
    * Exit and falls back to exiting.
    */
   boolean skipAllowed;
   ApplicationMidlet midlet;
   private int width;
   private int height;
   private Timer timer;
   private Font font;
   /**
    * Indexes loadingTexts modulo 3, so it may grow freely; reset to 0 on each startAds.
    */
   int frameCounter;
   private String[] loadingTexts;

   /**
    * paint uses these cached sizes rather than calling getWidth/getHeight, so they must follow
    * screen changes.
    */
   public final void sizeChanged(int width, int height) {
      this.height = height;
      this.width = width;
   }

   public AdsCanvas(ApplicationMidlet midlet) {
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.timer = null;
      this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
      this.frameCounter = 0;
      this.loadingTexts = new String[]{"Loading Data.", "Loading Data..", "Loading Data..."};
      this.skipAllowed = true;
      this.midlet = midlet;
   }

   public final void startAds(boolean skipAllowed) {
      this.frameCounter = 0;
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.skipAllowed = skipAllowed;
      adsLoader = new AdsManager(this.midlet, Settings.adSlotId, this.width, this.height, this, "other", "true");
      adsLoader.requestAds();
      // animates the loading text until an ad arrives
      if(this.timer == null) {
         this.timer = new Timer();
         this.timer.schedule(new FrameTask(this), 500L, 500L);
      }

   }

   protected final void paint(Graphics g) {
      // The two literals differ, so the background is always black and the text white.
      if("other".equals("nokia1")) {
         g.setColor(255, 255, 255);
      } else {
         g.setColor(0, 0, 0);
      }

      g.fillRect(0, 0, this.width, this.height);
      g.setFont(this.font);
      if("other".equals("nokia1")) {
         g.setColor(0, 0, 0);
      } else {
         g.setColor(255, 255, 255);
      }

      if(this.adImage != null) {
         g.drawImage(this.adImage, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      } else {
         // Counter 4 gives index 4 % 3 = 1, "Loading Data..". The TOP anchor puts the text top at
         // mid-height, while the image is centred both ways.
         g.drawString(this.loadingTexts[this.frameCounter % 3], this.width / 2, this.height / 2, Graphics.TOP | Graphics.HCENTER);
      }

   }

   /**
    * A cancelled Timer cannot schedule again, so clearing the field lets the next startAds create
    * a new one.
    */
   final void stopTimer() {
      if(this.timer != null) {
         this.timer.cancel();
         this.timer = null;
      }

   }

   /**
    * Element 0 is the image, which may be null, and element 1 is the click URL.
    */
   public final void adsReceived(Vector ads) {
      this.adImage = (Image)ads.elementAt(0);
      this.adUrl = (String)ads.elementAt(1);
      if(this.adImage != null) {
         if(this.skipAllowed) {
            // serviceRepaints forces the ad to be drawn before the commands appear.
            this.repaint();
            this.serviceRepaints();
            this.clickCommand = new Command("Click", Command.OK, 1);
            this.skipCommand = new Command("Skip", Command.CANCEL, 2);
            this.addCommand(this.clickCommand);
            this.addCommand(this.skipCommand);
            this.setCommandListener(this);
         } else {
            this.repaint();
            this.serviceRepaints();

            // Drops Click and Skip left from an earlier skippable round; any exception is ignored
            // so Exit is still added.
            try {
               this.removeCommand(this.clickCommand);
               this.removeCommand(this.skipCommand);
            } catch (Exception e) {
            }

            this.clickCommand = new Command("Click", Command.OK, 1);
            this.exitCommand = new Command("Exit", Command.EXIT, 3);
            this.addCommand(this.clickCommand);
            this.addCommand(this.exitCommand);
            this.setCommandListener(this);
         }

         this.stopTimer();
      } else {
         if(this.skipAllowed) {
            this.midlet.showGame();
         } else {
            this.midlet.exitApp();
         }

         this.stopTimer();
      }

   }

   /**
    * The error code is not used; routing matches the no-image case.
    */
   public final void adsReceivedError(int errorCode) {
      if(this.skipAllowed) {
         this.midlet.showGame();
      } else {
         this.midlet.exitApp();
      }

      this.stopTimer();
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.clickCommand) {
         try {
            // The game is shown before the URL request, so it stays current even if the request
            // throws.
            this.midlet.showGame();
            this.midlet.platformRequest(this.adUrl);
         } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
         }
      }

      if(command == this.skipCommand) {
         this.midlet.showGame();
      }

      if(command == this.exitCommand) {
         this.midlet.exitApp();
      }

      // Runs after every command and clears the image, so the next paint shows loading text; Exit
      // stays attached.
      this.removeCommand(this.clickCommand);
      this.removeCommand(this.skipCommand);
      this.adImage = null;
   }
}
