/*
 * Turns a raw response body into a CommonResponse by reading the state and desc fields first. A
 * state of 0 runs the full typed Gson adapter over the body. Any other state, or a failure while
 * reading the typed body, yields a bare CommonResponse that carries only state and desc. The body
 * is read once into a string, re-read from that copy, and closed in the finally block.
 */
package hd.zhbc.ipark.app.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;

import hd.zhbc.ipark.app.entity.response.CommonResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

public class ResponseConverter implements Converter {

    private TypeAdapter typeAdapter;
    private com.google.gson.Gson gson;

    ResponseConverter(com.google.gson.Gson gson, TypeAdapter<?> adapter) {
        this.gson = gson;
        this.typeAdapter = adapter;
    }

    public CommonResponse parseResponse(ResponseBody value) throws IOException {
        // string() consumes the body stream, so the typed read below works from this string
        // instead of the stream.
        String responseBodyStr = value.string();

        // state and desc are read first so that errors can be returned without the data part
        JsonObject rootJsonObj = new JsonParser().parse(responseBodyStr).getAsJsonObject();
        // A missing state leaves -1, which is not 0, so such a body takes the error branch; e.g.
        // {"desc":"x"} yields state -1 and desc x.
        int retStatus = -1;
        String retCause = "";
        if (rootJsonObj.has("state")) {
            retStatus = rootJsonObj.get("state").getAsInt();
        }
        if (rootJsonObj.has("desc")) {
            retCause = rootJsonObj.get("desc").getAsString();
        }

        try {
            // 返回正常结果
            if (retStatus == 0) {
                MediaType mediaType = value.contentType();
                // The Content-Type charset is used both to encode the string back to bytes and to
                // decode them again, with UTF-8 when the header names no charset.
                Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
                InputStream inputStream = new ByteArrayInputStream(responseBodyStr.getBytes(charset));
                InputStreamReader isr = new InputStreamReader(inputStream, charset);

                com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(isr);

                // The adapter parses the whole body, state and desc included, into the declared
                // type; the cast requires that type to be CommonResponse or a subclass.
                return (CommonResponse) typeAdapter.read(jsonReader);
            } else { // 返回错误结果
                CommonResponse responseT = new CommonResponse();
                responseT.state = retStatus;
                responseT.desc = retCause;

                return responseT;
            }
        } catch (Exception e) {
            // On any failure in the typed read, only the state and desc parsed above are returned.
            // When state was 0, the caller therefore gets state 0 with no data.
            CommonResponse responseT = new CommonResponse();
            responseT.state = retStatus;
            responseT.desc = retCause;
            return responseT;
        } finally {
            value.close();
        }
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Retrofit passes the ResponseBody here; the raw Converter type makes this cast necessary.
        return parseResponse((ResponseBody) value);
    }
}
