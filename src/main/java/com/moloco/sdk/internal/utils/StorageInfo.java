/*
 * Immutable value that pairs available and total storage byte counts, with equality, hashing and a
 * string form derived from both fields.
 */
package com.moloco.sdk.internal.utils;

import app.events.CallbackAdapter3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StorageInfo {
   public final long availableBytes;
   public final long totalBytes;

   public StorageInfo(long availableBytes, long totalBytes) {
      this.availableBytes = availableBytes;
      this.totalBytes = totalBytes;
   }

   @Override
   public final boolean equals(@Nullable Object other) {
      // The same reference returns true at once. Otherwise only another StorageInfo with both byte
      // counts equal matches, and null or any other type gives false.
      if (this != other) {
         if (!(other instanceof StorageInfo)) {
            return false;
         } else {
            StorageInfo info = (StorageInfo)other;
            if (this.availableBytes != info.availableBytes) {
               return false;
            }
            if (this.totalBytes != info.totalBytes) {
               return false;
            }
         }
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Combines the two fields with a multiplier of 31: for availableBytes 1 and totalBytes 2,
      // Long.hashCode gives 1 and 2, so the result is 1*31+2 = 33.
      return (Long.hashCode(this.availableBytes) * 31 + Long.hashCode(this.totalBytes));
   }

   @Override
   @NotNull
   public final String toString() {
      return CallbackAdapter3.buildString(new StringBuilder("StorageInfo(availableBytes=").append(this.availableBytes).append(", totalBytes="), this.totalBytes, ')');
   }
}
