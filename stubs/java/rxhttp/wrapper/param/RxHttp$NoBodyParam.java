// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// What RxHttp.get returns: a GET whose parameters go into the query string.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class RxHttp$NoBodyParam extends RxHttp<RxHttp$NoBodyParam> {

    RxHttp$NoBodyParam(String method, String url) {
        super(method, url);
    }

    @Override
    HttpUrl url(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }

    @Override
    RequestBody body() {
        return null;
    }
}
