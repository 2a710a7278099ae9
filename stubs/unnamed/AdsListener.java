// Stands in for the ad network's SDK, which can't be had here.
package unnamed;

import java.util.Vector;

public interface AdsListener {
   // ads: 0 the Image or null, 1 the click URL, 2 the app id, 3 the ad's text
   void adsReceived(Vector ads);

   void adsReceivedError(int errorCode);
}
