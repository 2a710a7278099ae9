package MelnoVio;

/**
 * Something that a RefreshTask refreshes each time it fires.
 */
interface Refreshable {
   /**
    * GameView's refresh adds one score point and asks for a repaint.
    */
   void refresh();
}
