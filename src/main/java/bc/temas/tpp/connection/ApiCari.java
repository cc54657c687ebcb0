/*
 * Retrofit interface for the two server calls. getCaptcha fetches the captcha as a raw body, and
 * cariNoIjin sends the search query along with fixed request headers.
 */
package bc.temas.tpp.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ApiCari {

    @GET("/tracking/library/Captcha/get_code.php")
    Call<ResponseBody> getCaptcha();

    /**
     * The leading slash resolves the path from the host root of the base URL. The Cookie header
     * carries the value saved when the captcha page loaded.
     */
    @GET("/tracking/mod/getTblTracking.php")
        Call<String> cariNoIjin(@Query("dokumen") String dokumen,
                                    @Query("noaju") String noAju,
                                    @Query("code") String code,
                                    @Header("Cookie")String cookie,
                                    @Header("Host")String host,
                                    @Header("User-Agent")String userAgent,
                                    @Header("Accept")String accept);


}
