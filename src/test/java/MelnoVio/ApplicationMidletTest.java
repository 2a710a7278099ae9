/*
 * Drives the game through its own key and pointer handlers and checks the best-score store, the
 * help alert, both ad buttons and exit. Each test builds on the state the one before it left. The
 * ad canvas stored by c is reused by d, e and z, and every round adds to the same static scores.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The game MIDlet in MicroEmulator without a window: the tests run in name order on one MIDlet,
// and the ad service serves an image ad, then a text-only ad, and so on.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplicationMidletTest {
   static ApplicationMidlet midlet;
   static Display display;
   static GameView game;
   static AdsCanvas ads;

   @BeforeClass
   public static void start() throws Exception {
      // The system class loader makes the MIDlet's classes the ones this test names, so the cast
      // and the static reads work; record stores live in memory only.
      Headless.main(new String[]{"--appclassloader", "system", "--rms", "memory", "MelnoVio.ApplicationMidlet"});
      midlet = (ApplicationMidlet)MIDletBridge.getCurrentMIDlet();
      display = Display.getDisplay(midlet);
      // startApp runs on the emulator's thread, so the game canvas may become current a little
      // later.
      await(() -> display.getCurrent() != null);
      game = (GameView)display.getCurrent();
   }

   // waits up to five seconds for what MicroEmulator or the ad service does on their own threads
   public static void await(BooleanSupplier done) throws InterruptedException {
      // At most 100 tries at 50 ms, about five seconds. A timeout returns quietly, so the
      // assertion that follows is what fails.
      for(int i = 0; i < 100 && !done.getAsBoolean(); ++i) {
         Thread.sleep(50L);
      }
   }

   public static Object field(Object owner, String name) {
      try {
         // getDeclaredField looks only at the object's own class, not at its superclasses.
         Field f = owner.getClass().getDeclaredField(name);
         f.setAccessible(true);
         return f.get(owner);
      } catch (ReflectiveOperationException e) {
         // A missing field fails the test instead of returning null.
         throw new AssertionError(e);
      }
   }

   static void keys(Object target, int... codes) {
      for(int i = 0; i < codes.length; ++i) {
         // serviceRepaints lets paint run before the next key; a bare ScorePanel gets only
         // handleKey and nothing is drawn.
         if(target instanceof GameView) {
            ((GameView)target).keyPressed(codes[i]);
            ((GameView)target).serviceRepaints();
         } else {
            ((ScorePanel)target).handleKey(codes[i]);
         }
      }
   }

   @Test
   public void a_roundFromKeysKeepsBestScore() throws Exception {
      keys(game, -1, -5);
      // At one tick per 100 ms, 500 ms gives about five, which is enough for a score above zero.
      Thread.sleep(500L);
      assertTrue(GameView.currentScore > 0);
      // Any key ends the round, and this first score beats the empty store's 0, so it is saved.
      keys(game, -6);
      assertEquals("" + GameView.currentScore, CounterStore.getValue("best"));
      assertEquals(GameView.currentScore, GameView.bestScore);
   }

   @Test
   public void b_helpShowsAlert() throws Exception {
      keys(game, -2, -2, -5);
      await(() -> display.getCurrent() instanceof Alert);
      assertTrue(display.getCurrent() instanceof Alert);
      // Leaves the alert so the later tests start from the game.
      midlet.showGame();
      await(() -> display.getCurrent() == game);
   }

   @Test
   public void c_skipAfterImageAdShowsGame() throws Exception {
      keys(game, -2, -2, -3, -5);
      // The canvas is taken only once it has its Skip command.
      await(() -> field(display.getCurrent(), "skipCommand") != null);
      ads = (AdsCanvas)display.getCurrent();
      // More than one frame shows that the loading animation ran while the ad was awaited.
      assertTrue(ads.frameCounter > 1);
      // Skip is fired directly, since the emulator has no window to press it in.
      ads.commandAction((Command)field(ads, "skipCommand"), ads);
      await(() -> display.getCurrent() == game);
      assertSame(game, display.getCurrent());
   }

   @Test
   public void d_errorWithSkipShowsGame() throws Exception {
      display.setCurrent(ads);
      await(() -> display.getCurrent() == ads);
      // This canvas was opened by the left button, so an ad error with Skip allowed returns to the
      // game.
      ads.adsReceivedError(1);
      await(() -> display.getCurrent() == game);
      assertSame(game, display.getCurrent());
   }

   @Test
   public void e_scorePanelRules() throws Exception {
      // A second panel over the same game, so its state starts fresh while the statics are shared.
      ScorePanel panel = new ScorePanel(game, midlet);
      keys(panel, -4);
      assertEquals(0, field(panel, "selectedButton"));
      keys(panel, -6);
      assertEquals(1, field(panel, "selectedButton"));
      keys(panel, -2, -2);
      assertEquals(0, field(panel, "state"));
      keys(panel, -1);
      assertEquals(2, field(panel, "state"));

      // taps on the edges start a round, a key ends it
      panel.handlePointer(0, 0);
      assertFalse(GameView.visibleFlags[0]);
      // The tap started a real round on the game, so a key there ends it before the next tap.
      keys(game, -5);
      panel.handlePointer(0, Settings.screenHeight - 1);
      assertFalse(GameView.visibleFlags[0]);
      keys(game, -5);
      // After two rounds the panel is back in state 0.
      assertEquals(0, field(panel, "state"));

      // taps on the buttons: the left one's text-only ad shows the game again at once
      int buttonY = 51 + 4 * Font.getFont(32, 1, 0).getHeight();
      panel.handlePointer(Settings.screenWidth / 3, buttonY);
      // Read at once after the tap, so startAds has already set the flag.
      assertTrue(ads.skipAllowed);
      await(() -> display.getCurrent() == game);
      assertSame(game, display.getCurrent());
      panel.handlePointer(2 * (Settings.screenWidth / 3), buttonY);
      // The right button disallows Skip, and its ad canvas stays current.
      assertFalse(ads.skipAllowed);
      await(() -> display.getCurrent() == ads);
   }

   @Test
   public void f_counterStoreReplacesValue() throws Exception {
      // A missing key reads as an empty string.
      assertEquals("", CounterStore.getValue("absent"));
      CounterStore.setValue("key", "1");
      int records = RecordStore.openRecordStore("counter", false).getNumRecords();
      CounterStore.setValue("key", "2");
      // An unchanged record count shows that setting a key again replaces its record instead of
      // adding one.
      assertEquals(records, RecordStore.openRecordStore("counter", false).getNumRecords());
      assertEquals("2", CounterStore.getValue("key"));
   }

   @Test
   public void z_textAdWithoutSkipEndsMidlet() throws Exception {
      // Named z to run last, because ending the MIDlet leaves nothing for later tests. Without
      // Skip, a received ad ends the MIDlet.
      ads.skipAllowed = false;
      Vector ad = new Vector();
      ad.addElement(null);
      ad.addElement("http://localhost/ad");
      ads.adsReceived(ad);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
   }
}
