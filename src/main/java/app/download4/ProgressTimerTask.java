/*
 * TimerTask that estimates post-processing progress by comparing the output file's current length
 * with the sum of two input sizes, and reports it to the engine listener.
 */
package app.download4;

import java.io.File;
import java.util.TimerTask;

import format.StringFormatter;

public final class ProgressTimerTask extends TimerTask {
    
    public final 
    EngineCallback owner;
    
    public final 
    File file;
    
    public final long firstSize;
    public final long secondSize;
    
    
    public final 
    DownloadRequest request;

    public ProgressTimerTask(
    		 EngineCallback owner, 
    		File file, long firstSize, long secondSize,
    		 DownloadRequest downloadRequest) {
        this.owner = 
        owner;
        this.file = 
        file;
        this.firstSize = 
        firstSize;
        this.secondSize = 
        secondSize;
        this.request = 
        downloadRequest;
    }

    @Override
    public final void run() {
        long length = file.length();
        long totalSize = firstSize + secondSize;
 	   
        // A zero total skips the report instead of dividing by zero.
        if (totalSize != 0) {
            long mp = 100;
            // Multiplying before dividing keeps integer precision: 30 bytes written of 120 gives
            // 3000 / 120 = 25; an output larger than the total yields more than 100.
            int i = 
            (int) 
            (mp 
            * length / totalSize);

            DownloadEngine.LOG.debug(
            		
            		StringFormatter.build(
            				
            totalSize
            , "combineTwoVideos:totalSize = ", ". outputFileSize = "
            
            ).append(length).toString());

            DownloadEngine.LOG.debug("combineTwoVideos:progress = " + i);
            
            // The listener is used here without a null check.
            owner.engine.listener.onPostProcessing(i, request.id);
        }
    }
}
