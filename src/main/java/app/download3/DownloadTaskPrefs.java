/*
 * Stores per-task download state, actual download size and the list of task ids in one shared
 * key-value store. Each per-task key is made from a fixed prefix and the task id. A state is saved
 * as its StatusNameUtils status value and mapped back to a state constant when read.
 */
package app.download3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.prefs.KeyValueStore;
import app.prefs.StoreFactory;
import status.StatusNameUtils;
import format.StringFormatter;

import java.util.ArrayList;

public final class DownloadTaskPrefs {
   public static final KeyValueStore prefs = StoreFactory.create("speed_limit_config");

   public static int getTaskState(@NonNull Context context, long taskId) {
      String key = StringFormatter.format(taskId, "download_task_state_");
      // The -1 default marks a task with no saved state, which the else branch reports as 0.
      int savedState = prefs.getInt(context, -1, key);
      if (savedState >= 0) {
         // all 13 state constants
         int[] states = androidx.datastore.preferences.protobuf.v_2.b(13);
         int index = 0;
         int length = states.length;

         while(index < length) {
            int state = states[index];
            if (StatusNameUtils.getStatusValue(state) == savedState) {
               return state;
            }

            ++index;
         }

         // A saved status value that matches none of the 13 constants falls back to state 1.
         return 1;
      } else {
         return 0;
      }
   }

   public static long getActualDownloadSize(@NonNull Context context, long taskId) {
      String key = StringFormatter.format(taskId, "actual_download_size_");
      // Returns 0 when no size was ever saved for this task.
      return prefs.getLong(context, key, 0L);
   }


   @NonNull
   public static ArrayList<Long> getTaskIds(@NonNull Context context) {
      String stored = prefs.getString(context, "task_ids", null);
      // A missing or empty string gives an empty list; a piece that is not a decimal long makes
      // Long.parseLong throw NumberFormatException.
      if (TextUtils.isEmpty(stored)) {
         return new ArrayList<>();
      }

      String[] parts = stored.split(",");

      ArrayList<Long> result = new ArrayList<>();
      int count = parts.length;

      for(int index = 0; index < count; ++index) {
         String item = parts[index];
         Long id = Long.parseLong(item);
         result.add(id);
      }


      return result;
   }

   public static void saveTaskIds(@NonNull Context context, @NonNull ArrayList taskIds) {
      StringBuilder builder = new StringBuilder();

      for(int index = 0; index < taskIds.size(); ++index) {
         Object item = taskIds.get(index);
         builder.append(item);
         // The comma goes between items only, so [3, 7] becomes "3,7"; an empty list stores "",
         // which getTaskIds reads back as an empty list.
         if (index < taskIds.size() - 1) {
            builder.append(",");
         }
      }

      String idsString = builder.toString();
      prefs.putString(context, "task_ids", idsString);
   }

   public static void saveTaskState(@NonNull Context context, int state, long taskId) {
      String key = StringFormatter.format(taskId, "download_task_state_");
      // The status value rather than the constant is stored, so getTaskState can find the constant
      // again by comparing each one's status value.
      int statusValue = StatusNameUtils.getStatusValue(state);
      prefs.putInt(context, statusValue, key);
   }

   public static void saveActualDownloadSize(long taskId, long size, @NonNull Context context) {
      String key = StringFormatter.format(taskId, "actual_download_size_");
      prefs.putLong(context, key, size);
   }


}
