// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// What RxHttp.postJson returns: a POST whose parameters make one JSON object (values via Gson).
package rxhttp.wrapper.param;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttp$JsonParam extends RxHttp<RxHttp$JsonParam> {

    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    RxHttp$JsonParam(String method, String url) {
        super(method, url);
    }

    @Override
    RequestBody body() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, Object> param : params) {
            object.add(param.getKey(), GSON.toJsonTree(param.getValue()));
        }
        return RequestBody.create(JSON, GSON.toJson(object));
    }
}
