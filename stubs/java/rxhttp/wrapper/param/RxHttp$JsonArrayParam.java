// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// What RxHttp.postJsonArray returns: a POST whose body is a JSON array of the added elements
// (values via Gson); add(key, value) appends an object {key: value}.
package rxhttp.wrapper.param;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.RequestBody;

public class RxHttp$JsonArrayParam extends RxHttp<RxHttp$JsonArrayParam> {

    private final JsonArray elements = new JsonArray();

    RxHttp$JsonArrayParam(String method, String url) {
        super(method, url);
    }

    public RxHttp$JsonArrayParam add(Object element) {
        elements.add(GSON.toJsonTree(element));
        return this;
    }

    public RxHttp$JsonArrayParam addAll(List<?> list) {
        for (Object element : list) {
            add(element);
        }
        return this;
    }

    @Override
    public RxHttp$JsonArrayParam add(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, GSON.toJsonTree(value));
        elements.add(object);
        return this;
    }

    @Override
    RequestBody body() {
        return RequestBody.create(RxHttp$JsonParam.JSON, GSON.toJson(elements));
    }
}
