/*
 * Rounds to one decimal: 1.26f times 10 is 12.6, which rounds to 13 and prints as "1.3".
 */
package geometry

/**
 * Formats a float for the geometry types' toString: rounded to one decimal place.
 */
object FloatFormatter {
    @JvmStatic
    fun format(value: Float): String = (Math.round(value * 10.0f) / 10.0f).toString()
}
