/*
 * Retrofit interface for the app's HTTP calls, each returned as an RxJava Observable. ipInfo sends
 * a GET to json relative to its base URL, and it is parsed into IpInfoBean. Every other call sends
 * a GET to ROUTE and differs only in its query parameters, each of which starts with m; their
 * bodies come back raw as ResponseBody for the caller to parse.
 */
package cc.call.international.phone.wifi.calling.component.net;

import cc.call.international.phone.wifi.calling.business.splash.model.IpInfoBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetService {
    /**
     * Retrofit requires a base URL to end in a slash, so that json and ROUTE resolve beneath it.
     */
    String IP_INFO = "https://ipinfo.io/";
    String TEST_URL = "http://www.staging.example/";
    String CC_CALL_BASE_URL = "https://www.primary.example/";
    String VOS_BASE_URL = "https://www.primary.example/";
    String ROUTE = "vos.php";

    @GET("json")
    Observable<IpInfoBean> ipInfo();

    /**
     * Query parameters are added in the order they are declared, and Retrofit leaves out any
     * parameter whose argument is null.
     */
    @GET(ROUTE)
    Observable<ResponseBody> addpoints(@Query("m") String m, @Query("uuid") String uuid,         //添加数据
                                       @Query("points") String points, @Query("type") String type,
                                       @Query("ts") String ts);


    @GET(ROUTE)
    Observable<ResponseBody> adClick(@Query("m") String m, @Query("sip") String sip,
                                     @Query("ts") String ts);


    @GET(ROUTE)
    Observable<ResponseBody> getRates(@Query("m") String m,
                                 @Query("iso") String iso);

    @GET(ROUTE)
    Observable<ResponseBody> setphone(@Query("m") String m,
                                    @Query("sip") String sip, @Query("phone") String phone);

    @GET(ROUTE)
    Observable<ResponseBody> getCreditsPreCall(@Query("m") String m,
                                               @Query("iso") String iso, @Query("phone") String phone);

    @GET(ROUTE)
    Observable<ResponseBody> invite(@Query("m") String m,
                                    @Query("sip") String sip);

    @GET(ROUTE)
    Observable<ResponseBody> param(@Query("m") String m);


    @GET(ROUTE)
    Observable<ResponseBody> registerUserAndGetInfo(@Query("m") String m,
                                                    @Query("uuid") String uuid);

}
