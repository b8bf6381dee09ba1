/*
 * Volley request whose response body is parsed into a JSONObject and passed to the given listener,
 * with parse failures sent to the error listener.
 */
package app.network.request;

import app.clean.util.SystemUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends Request {
    public Map<String, String> params;
    public Response.Listener<JSONObject> listener;

    public JsonObjectRequest(int method, String url, Map<String,String> params,
                             Response.Listener<JSONObject> listener,  Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        this.listener = listener;
        this.params = params;

    }

    @Override
    public void deliverResponse(Object response) {
        listener.onResponse((JSONObject) response);
    }

    @Override
    public Map<String, String> getParams() {
        // Volley uses these form parameters as the body of POST and PUT requests.
        return params;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Bytes are decoded with the charset that SystemUtils.getCharset picks from the
            // response headers, given "utf-8" as its second argument.
            String jsonString = new String(response.data,
                    SystemUtils.getCharset(response.headers, "utf-8"));
            JSONObject jsonObject = new JSONObject(jsonString);
            // The cache entry built by SystemUtils.buildCacheEntry is stored with the result.
            return Response.success(jsonObject, SystemUtils.buildCacheEntry(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset or invalid JSON becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

}
