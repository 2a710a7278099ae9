/*
 * Keeps string values by key in the "counter" record store, one record per key holding
 * "#key#value". Each call opens the store, scans every record and closes it again. The static
 * store field lets close() shut the handle after a RecordStoreException. setValue rewrites
 * matching records in place and appends a new record only when none matched.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Stores values as records of the form "#key#value".
public final class CounterStore {
   private static String storeName = "counter";
   private static RecordStore store = null;

   private CounterStore() {
   }

   /**
    * Returns "" when no record matches and null when the store fails.
    */
   public static String getValue(String key) {
      String value = "";

      try {
         store = RecordStore.openRecordStore(storeName, true);

         // The last matching record wins; the value is everything after the marker, e.g. key
         // "best" on record "#best#42" gives "42".
         for(int i = 1; i <= store.getNumRecords(); ++i) {
            String marker = "#" + key + "#";
            String record = new String(store.getRecord(i));
            if(record.indexOf(marker) >= 0) {
               value = record.substring(record.indexOf(marker) + marker.length());
            }
         }

         store.closeRecordStore();
         return value;
      } catch (RecordStoreException e) {
         close();
         return null;
      }
   }

   /**
    * Returns "" on success, or the exception message.
    */
   public static String setValue(String key, String value) {
      String entry = "";

      try {
         store = RecordStore.openRecordStore(storeName, true);

         for(int i = 1; i <= store.getNumRecords(); ++i) {
            String marker = "#" + key + "#";
            String record = new String(store.getRecord(i));
            if(record.indexOf(marker) >= 0) {
               entry = "#" + key + "#" + value;
               store.setRecord(i, entry.getBytes(), 0, entry.getBytes().length);
            }
         }

         store.closeRecordStore();
         // no existing record was updated
         if(entry == "") {
            addValue(key, value);
         }

         return "";
      } catch (RecordStoreException e) {
         close();
         return e.getMessage();
      }
   }

   private static String addValue(String key, String value) {
      try {
         store = RecordStore.openRecordStore(storeName, true);
         String entry = "#" + key + "#" + value;
         store.addRecord(entry.getBytes(), 0, entry.getBytes().length);
         store.closeRecordStore();
         return "";
      } catch (RecordStoreException e) {
         close();
         return e.getMessage();
      }
   }

   // Closes the store left open when an operation fails part way.
   private static void close() {
      try {
         store.closeRecordStore();
      } catch (Exception e) {
      }
   }
}
