package MelnoVio;

final class Settings {
   static final String adSlotId = "MelnoVio";
   // set from the game canvas's full-screen size before its ScorePanel is built
   static int screenWidth;
   static int screenHeight;

   /**
    * Holds only statics; the private constructor keeps it from being built.
    */
   private Settings() {
   }
}
