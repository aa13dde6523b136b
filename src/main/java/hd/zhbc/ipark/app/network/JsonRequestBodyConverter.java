/*
 * Serializes a request value to UTF-8 JSON with the given Gson adapter and wraps the bytes as an
 * application/json RequestBody.
 */
package hd.zhbc.ipark.app.network;

import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JsonRequestBodyConverter<T> implements Converter {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        // newJsonWriter applies the Gson instance's settings, such as null serialization and HTML
        // escaping.
        com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer; without it the bytes read next
        // could be incomplete.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        // The cast is unchecked, so a value of the wrong type fails only inside the adapter's
        // write.
        return toRequestBody((T) value);
    }
}
