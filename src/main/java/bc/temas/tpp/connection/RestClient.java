/*
 * Builds the Retrofit instance used for ApiCari on the server base URL. It registers the converter
 * that Call<String> endpoints need, and holds the server constants and the preference key for the
 * captcha cookie.
 */
package bc.temas.tpp.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import retrofit2.Retrofit;

public class RestClient {

    public Retrofit retrofit;
    public SharedPreferences sharedPreferences;
    public Context context;

    public RestClient(Context context) {
        this.context = context;
        this.retrofit = new Retrofit.Builder()
                .addConverterFactory(new ToStringConverterFactory())
                .baseUrl(Constans.SERVER_URL)
                .build();
    }

    public static class Constans {
        public static String SERVER_URL = "http://apps1.insw.go.id/";
        public static String CAPTCHA_URL = "http://apps1.insw.go.id/tracking/library/Captcha/get_code.php";
        /**
         * This is not a cookie value but the SharedPreferences key. FragmentCari writes the
         * captcha page's cookies under it and reads them back for the search request.
         */
        public static String COOKIE = "cookkie";
    }

    /**
     * Returns the app's default preferences, the same store FragmentCari uses, and stores it in
     * the field on every call.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return (sharedPreferences);
    }

}
