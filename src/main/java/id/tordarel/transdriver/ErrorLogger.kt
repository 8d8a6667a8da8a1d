/*
 * Prints the message of each failed Volley request to standard output after a fixed prefix.
 */
package id.tordarel.transdriver

import com.android.volley.Response
import com.android.volley.VolleyError

object ErrorLogger : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        System.out.print("StreamService - " + error!!.message)
    }
}
