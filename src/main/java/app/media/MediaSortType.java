/*
 * Each sort key takes two adjacent constants, ascending at an even ordinal and descending at the
 * next: NameAsc is 0 and NameDesc is 1.
 */
package app.media;

/**
 * The orders a list of media can be sorted in, each key ascending then descending. Code that
 * switches on the ordinal depends on this declaration order.
 */
public enum MediaSortType {
    NameAsc,
    NameDesc,
    FileSizeAsc,
    FileSizeDesc,
    DurationAsc,
    DurationDesc,
    ModifiedTimeAsc,
    ModifiedTimeDesc,
    DownloadedTimeAsc,
    DownloadedTimeDesc,
    ImageSizeAsc,
    ImageSizeDesc
}
