package app.theme;

/**
 * Holds a fixed array of fourteen attribute resource ids as a public static field.
 */
public final class AttributeIds {
    public static final int[] attributeIds = {16843037, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032,
            2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039};
}
