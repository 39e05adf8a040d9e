/*
 * Builds a 24 by 24 filled star vector image on first access and hands back the same instance on
 * every later access.
 */
package app.icons

import app.adapters.p2_2
import app.adapters.w0_2

import ch.q_2

import g1.d_2
import g1.f_2
import g1.o_2

object StarIcon {

    /**
     * Filled by the starIcon getter. While it is non-null, the getter skips the build.
     */
    var cachedStar: d_2? = null

    val starIcon: d_2
        get() {
            val cached = cachedStar
            if (cached != null) return cached

            val builder = d_2.a_2("Filled.Star", 24.0F, 24.0F, 24.0F, 24.0F, w0_2.i, 5, false)
            val fill = p2_2(w0_2.b)
            // The outline is a list of eleven f_2 entries with coordinates in the 24-unit space.
            // It starts at the point (12, 17.27) and ends with f_2.b_2.c.
            val pathData = ArrayList<f_2>(32)
            pathData.add(f_2.f_3(12.0F, 17.27F))
            pathData.add(f_2.e_2(18.18F, 21.0F))
            pathData.add(f_2.m_2(-1.64F, -7.03F))
            pathData.add(f_2.e_2(22.0F, 9.24F))
            pathData.add(f_2.m_2(-7.19F, -0.61F))
            pathData.add(f_2.e_2(12.0F, 2.0F))
            pathData.add(f_2.e_2(9.19F, 8.63F))
            pathData.add(f_2.e_2(2.0F, 9.24F))
            pathData.add(f_2.m_2(5.46F, 4.73F))
            pathData.add(f_2.e_2(5.82F, 21.0F))
            pathData.add(f_2.b_2.c)
            builder.b()
            // Adds the path to the group on top of the builder's group stack.
            (q_2.b(1, builder.i) as d_2.a_2.a_3).j.add(
                o_2("", pathData, 0, fill, 1.0F, null, 1.0F, 1.0F, 0, 2, 1.0F, 0.0F, 1.0F, 0.0F),
            )
            // The built image is stored before it is returned, so later reads reuse it instead of
            // building a new one.
            val star = builder.a()

            cachedStar = star
            return star
        }
}
