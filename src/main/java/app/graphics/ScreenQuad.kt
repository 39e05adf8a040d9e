/*
 * Base for quads: each subclass supplies its own vertex buffer and draw call, while the shared
 * fields stay here.
 */
package app.graphics

import go.GlUtil
import jo.MatrixUtil

import java.nio.FloatBuffer

abstract class ScreenQuad {

    val vertices: FloatArray = MatrixUtil.createIdentity(GlUtil.IDENTITY)
    // Coordinates per vertex (x, y).
    val vertexCount = 2
    var position: Int = 0

    abstract val vertexBuffer: FloatBuffer

    abstract fun draw()
}
