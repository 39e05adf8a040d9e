/*
 * Declares how a parameter list is built from one ad request's parameters.
 */
package app.bidmachine2

import io.bidmachine.AdRequestParameters

interface ParamsProvider {
    fun buildParams(adRequestParameters: AdRequestParameters): ArrayList<*>
}
