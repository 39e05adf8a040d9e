/*
 * Declares five constants and no behaviour; unlike FilterParams.FileType, it has ImageAndVideo and
 * names its last constant Others.
 */
package model;

/**
 * Which files of the downloads a query or a list takes.
 */
public enum FileType {
    All,
    ImageAndVideo,
    Video,
    Image,
    Others
}
