package hd.zhbc.ipark.app.network;

import com.c.a.u;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Serializes request objects as JSON under a fixed media type that declares UTF-8.
 */
final class JsonRequestBodyConverter<T> implements Converter {
    private static final MediaType mediaType = MediaType.a("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final com.c.a.e gson;
    private final u<T> adapter;

    JsonRequestBodyConverter(com.c.a.e gson, u<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        c.c_2 buffer = new c.c_2();
        // The writer charset must stay the same as the charset declared in mediaType, or the
        // declared and actual encodings differ.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.c(), utf8Charset);
        com.c.a.d.c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.p());
    }

    @Override
    public Object convert(Object value) throws IOException {
        return toRequestBody((T) value);
    }
}
