/*
 * Declares four constants and no behaviour; Unread filters by read state rather than by file kind.
 */
package model;

/**
 * The filter chosen above the downloaded list: every file, videos, pictures or files not opened yet.
 */
public enum FilterType {
    All,
    Video,
    Image,
    Unread
}
