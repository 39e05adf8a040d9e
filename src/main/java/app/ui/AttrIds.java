/*
 * Holds constant int arrays of resource identifiers, grouped under names of widget kinds. There is
 * no behavior: every member is a public static final array. The arrays themselves are still
 * mutable, so a write to any element is seen by every reader.
 */
package app.ui;

public final class AttrIds {
    public static final int[] toolbarIds = {2130968652, 2130968653, 2130970023};

    public static final int[] switchIds = {2130968654, 2130968655};

    public static final int[] sliderIds = {2130969132, 2130969133, 2130969134, 2130969135, 2130969136};

    public static final int[] buttonIds = {2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859};

    public static final int[] badgeIds = {2130969326};

    public static final int[] styleableIds = {16842766, 2130968689, 2130968690, 2130968749, 2130969223, 2130969245,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969311,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969414, 2130969434, 2130969742, 2130969982,
            2130970026, 2130970076, 2130970087, 2130970109, 2130970453};

    public static final int[] tabIds = {2130969435, 2130969436, 2130969437, 2130969438};

    public static final int[] chipIds = {2130969891};

    public static final int[] iconIds = {2130968953, 2130968954, 2130968971, 2130968972};

    public static final int[] menuIds = {2130970247, 2130970248, 2130970249, 2130970250, 2130970251, 2130970252,
            2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 2130970258};
}
