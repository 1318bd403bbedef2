package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.garrilix.common.app.AppApplication;
import com.garrilix.walk.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP + JSON client of the backend. A request is a form POST to the base URL plus a path; the
 * answer is {"code":200,"msg":"...","data":...}. Requests run one after another on a worker thread,
 * so answers come in the order asked (a page read asked after a claim sees the claim); the
 * callback runs on the main looper: onSuccess(data, code) for code 200, onError(msg, code) otherwise.
 */
public final class ApiClient {

    /** System property that overrides R.string.api_base_url. */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    public static final int CODE_OK = 200;
    /** No answer: the connection failed or timed out. */
    public static final int ERROR_NETWORK = -1;
    /** An answer that is not the expected JSON. */
    public static final int ERROR_PARSE = -2;

    private static final Gson GSON = new Gson();
    private static final ExecutorService WORKERS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "api-client");
        t.setDaemon(true);
        return t;
    });

    /** The result shape shared by the request callbacks. */
    public interface Callback<T> {
        void onSuccess(T data, int code);

        void onError(String msg, int code);
    }

    private ApiClient() {
    }

    /** Pairs of name and value, in order; null values are left out. */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    public static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) url = AppApplication.instance.getString(R.string.api_base_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Posts params to path; data is read as type (a Class or a TypeToken's type). */
    public static <T> void post(String path, Map<String, String> params, Type type, Callback<T> callback) {
        String url = baseUrl() + path;
        WORKERS.execute(() -> {
            Runnable result;
            try {
                result = handle(request(url, params), type, callback);
            } catch (IOException e) {
                String msg = e.getClass().getSimpleName() + ": " + e.getMessage();
                result = () -> callback.onError(msg, ERROR_NETWORK);
            }
            new Handler(Looper.getMainLooper()).post(result);
        });
    }

    private static String[] request(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new String[]{String.valueOf(status), in == null ? "" : read(in)};
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** Turns status and body into the callback call to make on the main looper. */
    private static <T> Runnable handle(String[] answer, Type type, Callback<T> callback) {
        int status = Integer.parseInt(answer[0]);
        try {
            JsonObject json = JsonParser.parseString(answer[1]).getAsJsonObject();
            int code = json.has("code") ? json.get("code").getAsInt() : status;
            String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
            if (code != CODE_OK) {
                return () -> callback.onError(msg.isEmpty() ? "HTTP " + status : msg, code);
            }
            JsonElement data = json.get("data");
            T value = data == null || data.isJsonNull() ? null : GSON.fromJson(data, type);
            return () -> callback.onSuccess(value, code);
        } catch (RuntimeException e) {
            int code = status == HttpURLConnection.HTTP_OK ? ERROR_PARSE : status;
            return () -> callback.onError("bad answer: " + e.getMessage(), code);
        }
    }
}
