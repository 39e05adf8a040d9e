/*
 * Plain public fields filled by the code that reads the media store; count starts at 0 and
 * coverPath at null.
 */
package app.model;

/**
 * A folder (media store bucket) of videos on the device: its bucket id and name, how many videos
 * it holds and the path of the video whose frame is its cover.
 */
public class LocalVideoFolder {
    public long bucketId;
    public String name;
    public int count;
    public String coverPath;
}
