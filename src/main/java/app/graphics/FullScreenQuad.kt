/*
 * Holds the four corners of the full clip-space square in a float buffer and draws them as one
 * triangle strip.
 */
package app.graphics

import android.opengl.GLES20

import go.GlUtil
import mo.BufferUtil

import java.nio.FloatBuffer

class FullScreenQuad : ScreenQuad() {

    private companion object {
        /**
         * Corners in strip order: bottom-left, bottom-right, top-left, top-right.
         */
        private val VERTICES = floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
        )
    }

    override val vertexBuffer: FloatBuffer = BufferUtil.allocateFloatBuffer(8).apply {
        put(VERTICES)
        clear()
    }

    override fun draw() {
        GlUtil.checkGlError("glDrawArrays start")
        // clear() left the limit at the capacity, so the count is 8 / 2 = 4 vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.limit() / vertexCount)
        GlUtil.checkGlError("glDrawArrays end")
    }
}
