/*
 * Stand-in for retrofit 2.4.0's ServiceMethod (final in the served jar): the IM module patched it to
 * keep each method's @RequestCode, which its SocketCall reads, and to hand such calls to SocketCall.
 * It reads the request annotations the app's services use (@GET, @POST, @FormUrlEncoded, @Field,
 * @Query, @Body, @RequestCode) and refuses others; the rest of the served Retrofit is used as it is.
 */
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.RequestCode;

/** One service interface method: how its arguments become a request and how the reply is read. */
final class ServiceMethod<R, T> {
    private final okhttp3.Call.Factory callFactory;
    private final CallAdapter<R, T> callAdapter;
    private final Converter<ResponseBody, R> responseConverter;
    private final HttpUrl baseUrl;
    private final String httpMethod;
    private final String relativeUrl;
    private final boolean formEncoded;
    private final String requestCode;
    private final ParamHandler[] handlers;

    private ServiceMethod(Builder<R, T> b) {
        callFactory = b.retrofit.callFactory();
        callAdapter = b.callAdapter;
        responseConverter = b.responseConverter;
        baseUrl = b.retrofit.baseUrl();
        httpMethod = b.httpMethod;
        relativeUrl = b.relativeUrl;
        formEncoded = b.formEncoded;
        requestCode = b.requestCode;
        handlers = b.handlers;
    }

    /** The method's @RequestCode, or null when it has none. */
    String getRequestCode() {
        return requestCode;
    }

    Request toRequest(Object... args) throws IOException {
        HttpUrl url = baseUrl.resolve(relativeUrl);
        if (url == null) throw new IllegalArgumentException("Malformed URL: " + baseUrl + relativeUrl);
        Parts parts = new Parts(url.newBuilder(), formEncoded ? new FormBody.Builder() : null);
        for (int i = 0; i < handlers.length; i++) {
            handlers[i].apply(parts, args[i]);
        }
        RequestBody body = parts.body;
        if (body == null && parts.form != null) body = parts.form.build();
        if (body == null && ("POST".equals(httpMethod) || "PUT".equals(httpMethod) || "PATCH".equals(httpMethod))) {
            body = RequestBody.create(null, new byte[0]);
        }
        return new Request.Builder().url(parts.url.build()).method(httpMethod, body).build();
    }

    okhttp3.Call toCall(Object... args) throws IOException {
        return callFactory.newCall(toRequest(args));
    }

    /** Calls of a method with a request code go over the IM socket (SocketCall, when it is built). */
    @SuppressWarnings("unchecked")
    T adapt(Call<R> call) {
        if (requestCode != null && call instanceof OkHttpCall) {
            try {
                Constructor<?> c = Class.forName("retrofit2.SocketCall").getDeclaredConstructor(ServiceMethod.class, Object[].class);
                c.setAccessible(true);
                call = (Call<R>) c.newInstance(this, ((OkHttpCall<R>) call).getArgs());
            } catch (ClassNotFoundException e) {
                // without the IM socket the call stays on HTTP
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return callAdapter.adapt(call);
    }

    R toResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    /** What the arguments fill in. */
    private static final class Parts {
        final HttpUrl.Builder url;
        final FormBody.Builder form;
        RequestBody body;

        Parts(HttpUrl.Builder url, FormBody.Builder form) {
            this.url = url;
            this.form = form;
        }
    }

    private interface ParamHandler {
        void apply(Parts parts, Object value) throws IOException;
    }

    /** Calls the action for a value, or for each element of an Iterable or array; null adds nothing. */
    private static void each(Object value, ValueAction action) throws IOException {
        if (value == null) return;
        if (value instanceof Iterable) {
            for (Object v : (Iterable<?>) value) if (v != null) action.run(v);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) if (Array.get(value, i) != null) action.run(Array.get(value, i));
        } else {
            action.run(value);
        }
    }

    private interface ValueAction {
        void run(Object value) throws IOException;
    }

    static final class Builder<T, R> {
        final Retrofit retrofit;
        final Method method;
        CallAdapter<T, R> callAdapter;
        Converter<ResponseBody, T> responseConverter;
        String httpMethod;
        String relativeUrl;
        boolean formEncoded;
        String requestCode;
        ParamHandler[] handlers;

        Builder(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
        }

        @SuppressWarnings("unchecked")
        ServiceMethod<T, R> build() {
            Annotation[] annotations = method.getAnnotations();
            for (Annotation a : annotations) {
                if (a instanceof GET) http("GET", ((GET) a).value());
                else if (a instanceof POST) http("POST", ((POST) a).value());
                else if (a instanceof PUT) http("PUT", ((PUT) a).value());
                else if (a instanceof DELETE) http("DELETE", ((DELETE) a).value());
                else if (a instanceof HEAD) http("HEAD", ((HEAD) a).value());
                else if (a instanceof PATCH) http("PATCH", ((PATCH) a).value());
                else if (a instanceof FormUrlEncoded) formEncoded = true;
                else if (a instanceof RequestCode) requestCode = ((RequestCode) a).value();
            }
            if (httpMethod == null) throw error("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
            callAdapter = (CallAdapter<T, R>) retrofit.callAdapter(method.getGenericReturnType(), annotations);
            responseConverter = retrofit.responseBodyConverter(callAdapter.responseType(), annotations);
            Type[] types = method.getGenericParameterTypes();
            Annotation[][] params = method.getParameterAnnotations();
            handlers = new ParamHandler[types.length];
            for (int p = 0; p < types.length; p++) {
                handlers[p] = handler(p, types[p], params[p], annotations);
            }
            return new ServiceMethod<>(this);
        }

        private void http(String name, String url) {
            if (httpMethod != null) throw error("Only one HTTP method is allowed.");
            httpMethod = name;
            relativeUrl = url;
        }

        private ParamHandler handler(int p, Type type, Annotation[] annotations, Annotation[] methodAnnotations) {
            for (Annotation a : annotations) {
                if (a instanceof Field) {
                    if (!formEncoded) throw error("@Field parameters can only be used with form encoding. (parameter #" + (p + 1) + ")");
                    Field f = (Field) a;
                    Converter<Object, String> c = retrofit.stringConverter(type, annotations);
                    return (parts, value) -> each(value, v -> {
                        if (f.encoded()) parts.form.addEncoded(f.value(), c.convert(v));
                        else parts.form.add(f.value(), c.convert(v));
                    });
                }
                if (a instanceof Query) {
                    Query q = (Query) a;
                    Converter<Object, String> c = retrofit.stringConverter(type, annotations);
                    return (parts, value) -> each(value, v -> {
                        if (q.encoded()) parts.url.addEncodedQueryParameter(q.value(), c.convert(v));
                        else parts.url.addQueryParameter(q.value(), c.convert(v));
                    });
                }
                if (a instanceof Body) {
                    if (formEncoded) throw error("@Body parameters cannot be used with form encoding. (parameter #" + (p + 1) + ")");
                    Converter<Object, RequestBody> c = retrofit.requestBodyConverter(type, annotations, methodAnnotations);
                    return (parts, value) -> {
                        if (value == null) throw new IllegalArgumentException("Body parameter value must not be null.");
                        parts.body = c.convert(value);
                    };
                }
            }
            throw error("No handled Retrofit annotation found. (parameter #" + (p + 1) + ")");
        }

        private RuntimeException error(String message) {
            return new IllegalArgumentException(message + "\n    for method "
                    + method.getDeclaringClass().getSimpleName() + "." + method.getName());
        }
    }
}
