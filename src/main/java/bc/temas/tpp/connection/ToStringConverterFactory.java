/*
 * Lets Retrofit hand a response body back as one String by reading it whole; for any other
 * declared type it offers no converter.
 */
package bc.temas.tpp.connection;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a response body over as a String, so a Call<String> gets the raw page. Other types are
 * left to Retrofit.
 */
public class ToStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        // Returning null tells Retrofit that this factory does not handle the type, so it asks the
        // next factory.
        return null;
    }
}
