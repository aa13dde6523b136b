/*
 * Retrofit converter factory that uses one Gson instance in both directions. For each body type
 * Retrofit asks about, it gets Gson's TypeAdapter and wraps it in JsonRequestBodyConverter or
 * ResponseConverter. Neither method returns null, so this factory handles every body type of the
 * Retrofit it is added to. Because ResponseConverter casts successful results to CommonResponse,
 * every service return type must be a CommonResponse.
 */
package hd.zhbc.ipark.app.network;

import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final com.google.gson.Gson gson;

    private JsonConverterFactory(com.google.gson.Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        // Uses a plain Gson, so no custom type adapters or naming policies apply.
        return createWithGson(new com.google.gson.Gson());
    }

    public static JsonConverterFactory createWithGson(com.google.gson.Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                    Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotations are ignored; the adapter depends only on the declared type.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                     Annotation[] annotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new ResponseConverter(gson, adapter);
    }
}
