// Stand-in for RxHttp's form post request: the parameters go in the body.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super(url, true);
    }
}
