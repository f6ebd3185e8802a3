// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// What RxHttp.postForm / deleteForm return: a POST / DELETE with a form body.
package rxhttp.wrapper.param;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RxHttp$FormParam extends RxHttp<RxHttp$FormParam> {

    RxHttp$FormParam(String method, String url) {
        super(method, url);
    }

    @Override
    RequestBody body() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params) {
            if (param.getValue() != null) {
                builder.add(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build();
    }
}
