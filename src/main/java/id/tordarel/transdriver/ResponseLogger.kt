/*
 * Prints each successful Volley string response to standard output after a fixed prefix.
 */
package id.tordarel.transdriver

import com.android.volley.Response

object ResponseLogger : Response.Listener<String> {
    override fun onResponse(response: String?) {
        System.out.print("StreamService - Response:  $response")
    }
}
