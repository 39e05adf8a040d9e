/*
 * Implements ValueTransform by mapping one color channel through a piecewise curve, and adds three
 * static helpers: a cast to StorageStatsManager, a random UUID string and a StringBuilder append.
 */
package app.task

import android.app.usage.StorageStatsManager
import colorspace.ValueTransform
import java.util.UUID

class GammaConverter : ValueTransform {

    // sRGB transfer curve: linear segment below the threshold, power segment above it
    override fun transform(channel: Double): Double {
        // The curve is applied to the magnitude and copySign restores the sign afterwards, so a
        // negative input gives the negative of its positive counterpart's result.
        val newChannel = if (channel < 0) -channel else channel
        val channelGamma = if (newChannel >= THRESHOLD) {
            (Math.pow(newChannel, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
        } else {
            newChannel / 0.07739938080495357
        }
        return Math.copySign(channelGamma, channel)
    }

    companion object {
        private const val THRESHOLD = 0.0031308049535603718

        @JvmStatic
        fun asStorageStatsManager(value: Any): StorageStatsManager =
            value as StorageStatsManager

        @JvmStatic
        fun randomUuid(it: String): String = UUID.randomUUID().toString()

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, prefix: String, separator: Char): String {
            // Mutates the caller's builder and returns all of its accumulated content; for
            // example, builder "a", prefix "b" and ':' return "ab:".
            builder.append(prefix)
            builder.append(separator)
            return builder.toString()
        }
    }
}
