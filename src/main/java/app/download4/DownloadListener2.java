/*
 * Callbacks for download task events keyed by task id; every method has an empty default, so an
 * implementer overrides only the events it handles.
 */
package app.download4;

import androidx.annotation.Nullable;

public interface DownloadListener2 {
    
    default void onComplete( long taskId) {
    }
    
    
    default void onStatusChanged( long taskId,  String message) {
    }

    default void onResumed( long taskId) {
    }

    default void onRetry( long taskId) {
    }

    default void onPausing( long taskId) {
    }
    
    
    default void onError( long taskId,  @Nullable String message) {
    }
    
    
    default void onStatistics( long task_id,
    		long downloadSpeed, 
    		long totalMSize,
         long downloadedMSize,
          long remainingMSize) {
    }

    default void onWaiting( long taskId) {
    }

    default void onPaused( long taskId) {
    }

    default void onCancelled( long taskId) {
    }

    
    
    default void onSpeed( long taskId, long speed) {
    }

    /**
     * Unlike the other callbacks, the progress value comes first and the task id second.
     */
    default void onProgress( int progress
    		,  long task_id
    
    ) {
    }

  

    default void onFailed( long taskId,  String message) {
    }

    default void onPending( long taskId) {
    }

}
