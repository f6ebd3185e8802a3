// Stand-in for RxHttp 1.x (not served): written from this app's calls.
// What the global parameter-assembly hook (RxHttp.setOnParamAssembly) gets for each request.
package rxhttp.wrapper.param;

public interface Param {
    Param addHeader(String name, String value);
}
