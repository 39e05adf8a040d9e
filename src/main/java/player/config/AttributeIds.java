/*
 * Holds constant integer id arrays, one each for the player, slider, progress, control and thumb
 * groups. The array elements are public and can be changed by any caller, so the arrays act as
 * shared state.
 */
package player.config;

public final class AttributeIds {
    public static final int[] playerAttrs = {2130968860, 2130968861, 2130969228, 2130969984, 2130969988, 2130969989, 2130969990,
            2130969991, 2130969992};
    public static final int[] sliderAttrs = { 2130969746 };
    public static final int[] progressAttrs = { 2130970155, 2130970192, 2130970380 };
    public static final int[] controlAttrs = { 2130968681, 2130969119, 2130969987,
            2130970350, 2130970358, 2130970421 };
    public static final int[] thumbAttrs = {2130968782, 2130969119, 2130969231, 2130969420, 2130969905, 2130970026};
}
