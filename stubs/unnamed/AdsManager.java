// Stands in for the ad network's SDK, which can't be had here: it serves test ads in turn,
// as both callers ask in test mode, an image ad then a text-only ad, from no network.
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdsManager {
   public static String statusText = "";
   // test ads served so far, across all managers
   private static int served = 0;
   private MIDlet midlet;
   private String appId;
   private int width;
   private int height;
   private AdsListener listener;

   public AdsManager(MIDlet midlet, String appId, int width, int height, AdsListener listener, String platform, String testMode) {
      this.midlet = midlet;
      this.appId = appId;
      this.width = width;
      this.height = height;
      this.listener = listener;
   }

   // answers later, on its own thread, as the network call would
   public void requestAds() {
      new Thread() {
         public void run() {
            try {
               Thread.sleep(1500L);
            } catch (InterruptedException e) {
            }

            Vector ads = new Vector();
            Image image = null;
            int n;
            synchronized(AdsManager.class) {
               n = ++served;
            }

            String text = "Test ad " + n;
            if(n % 2 == 1) {
               image = Image.createImage(width, height);
               Graphics g = image.getGraphics();
               g.setColor(0, 96, 192);
               g.fillRect(0, 0, width, height);
               g.setColor(255, 255, 255);
               g.drawString(text, width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
               statusText = "Served " + text + " (image)";
            } else {
               statusText = "Served " + text + " (text only)";
            }

            ads.addElement(image);
            ads.addElement("http://localhost/ad?app=" + appId + "&ad=" + n);
            ads.addElement(appId);
            ads.addElement(text);
            listener.adsReceived(ads);
         }
      }.start();
   }

   public void openUrl(String url) {
      if(url != null) {
         try {
            this.midlet.platformRequest(url);
         } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
         }
      }
   }
}
