/*
 * Builds OkHttp clients and Retrofit NetService instances, and supplies interceptors that rewrite
 * request URLs. Each getter makes a new client or service; none is cached. The client that takes
 * an interceptor runs that interceptor first and the encrypting one second, so query parameters
 * added by, for example, getPublicParameter are part of the encrypted text. A service only goes
 * through these interceptors when it is built with getNetService(baseUrl, client); the
 * one-argument form uses a plain client.
 */
package cc.call.international.phone.wifi.calling.component.net;

import cc.call.international.phone.wifi.calling.component.encryption.Encryption;
import cc.call.international.phone.wifi.calling.component.user.UserRegisterInfoUtil;
import cc.call.international.phone.wifi.calling.utils.CountryUtil;
import cc.call.international.phone.wifi.calling.utils.LogUtil;
import cc.call.international.phone.wifi.calling.utils.PackageUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetManager {

    /**
     * In seconds, and used for the connect, write and read timeouts alike.
     */
    private static final int DEFAULT_TIME_OUT = 60;
    private static OkHttpClient okHttpClient;

    public static OkHttpClient getOkhttpClient(){
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置写入的超时时间
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置读取数据的超时时间
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * Interceptors run in the order they are added: the caller's interceptor edits the URL first,
     * then the encrypting interceptor swaps the whole query for a single v parameter.
     */
    public static OkHttpClient getOkhttpClient(Interceptor interceptor){
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置写入的超时时间
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)//设置读取数据的超时时间
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .addInterceptor(getPublicParameterEncrypt())
                .build();
    }

    /**
     * Responses are parsed from JSON with Gson, and each call is returned through the RxJava 2
     * call adapter.
     */
    public static NetService getNetService(String baseUrl){
        return new Retrofit.Builder()
                .client(getOkhttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetService.class);
    }

    public static NetService getNetService(String baseUrl, OkHttpClient client){
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetService.class);
    }

    /**
     * Adds the app version, country, language, package name and first install time to every
     * request's query, reading these values again for each request.
     */
    public static Interceptor getPublicParameter(){
        return chain -> {
            Request request = chain.request();

            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("ver", PackageUtil.getVersionName())
                    .addQueryParameter("country", CountryUtil.getCountryName())
                    .addQueryParameter("lang", CountryUtil.getLanguage())
                    .addQueryParameter("pk", PackageUtil.getPackageName())
                    .addQueryParameter("firstInstallTime", PackageUtil.getFirstInstallTime())
                    .build();

            LogUtil.i("request", httpUrl.url().toString());

            request = request.newBuilder().url(httpUrl).build();

            // Runs for every request that passes through, before it is sent, whether or not the
            // request then succeeds.
            UserRegisterInfoUtil.updateLoginTime();

            return chain.proceed(request);
        };
    }


    /**
     * Adds the same five query parameters, but with fixed values captured when the interceptor is
     * built, and with no logging or login-time update.
     */
    public static Interceptor getPublicParameter(String ver, String country, String lang, String pk, String firstInstallTime){
        return chain -> {
            Request request = chain.request();

            HttpUrl httpUrl = request.url().newBuilder()
                    .addQueryParameter("ver", ver)
                    .addQueryParameter("country", country)
                    .addQueryParameter("lang", lang)
                    .addQueryParameter("pk", pk)
                    .addQueryParameter("firstInstallTime", firstInstallTime)
                    .build();

            return chain.proceed(request.newBuilder().url(httpUrl).build());
        };
    }

    /**
     * Encrypts the whole query string as one unit and sends it as the only parameter, v; for
     * example, a query of m=rates&iso=US&ver=1 becomes v=<encryption of m=rates&iso=US&ver=1>.
     */
    public static Interceptor getPublicParameterEncrypt(){
        return chain -> {
            Request request = chain.request();

            HttpUrl httpUrl = request.url().newBuilder().build();

            LogUtil.i("request", httpUrl.url().toString());

            String urlstr = httpUrl.url().toString();

            // Splitting at the first ? leaves the scheme, host and path in url and the raw query,
            // still percent-encoded, in params.
            int indexOf = urlstr.indexOf("?");

            String url = urlstr.substring(0, indexOf);

            String params = urlstr.substring(indexOf + 1);

            String v = Encryption.java_openssl_encrypt(params);

            // Replace all plain query parameters with the single encrypted "v" parameter
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // Each name is removed together with all its repeated values, so no plain parameter
            // remains next to v.
            for(String name : httpUrl.queryParameterNames()){
                urlBuilder.removeAllQueryParameters(name);
            }
            // The encoded variant treats v as query text that is already escaped, instead of
            // escaping it as a plain value.
            urlBuilder.addEncodedQueryParameter("v", v);

            HttpUrl httpUrlNew = urlBuilder.build();

            LogUtil.i("encrypt", httpUrlNew.url().toString());

            return chain.proceed(request.newBuilder().url(httpUrlNew).build());
        };
    }
}
