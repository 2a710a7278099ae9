/*
 * Timer task that calls refresh() on its Refreshable target each time it runs.
 */
package MelnoVio;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
   private Refreshable target;

   public RefreshTask(Refreshable target) {
      this.target = target;
   }

   public final void run() {
      this.target.refresh();
   }
}
