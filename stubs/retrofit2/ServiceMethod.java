package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Stand-in for the in-house Retrofit fork's ServiceMethod, in place of the one in retrofit 2.9.0
 * (it comes first on the class path). The fork lets a service method say a bare {@code @POST}: it
 * posts to the base URL itself (the gateway's interceptor then puts in the business's address), or
 * to its @Url parameter when it has one.
 * Otherwise a method is read as retrofit 2.9.0 reads it.
 */
abstract class ServiceMethod<T> {

    /** The path a bare @POST stands for: the base URL itself. */
    private static final POST POST_TO_BASE_URL = new POST() {
        @Override
        public String value() {
            return "./";
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return POST.class;
        }
    };

    static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
        RequestFactory.Builder builder = new RequestFactory.Builder(retrofit, method);
        Annotation[] annotations = builder.methodAnnotations;
        for (int i = 0; i < annotations.length; i++) {
            if (annotations[i] instanceof POST && ((POST) annotations[i]).value().isEmpty() && !hasUrlParameter(method)) {
                annotations[i] = POST_TO_BASE_URL;
            }
        }
        RequestFactory requestFactory = builder.build();
        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw Utils.methodError(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw Utils.methodError(method, "Service methods cannot return void.");
        }
        return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
    }

    /** A method whose @Url parameter gives the whole address (the config center's fetch). */
    private static boolean hasUrlParameter(Method method) {
        for (Annotation[] parameter : method.getParameterAnnotations()) {
            for (Annotation annotation : parameter) {
                if (annotation instanceof Url) {
                    return true;
                }
            }
        }
        return false;
    }

    abstract T invoke(Object[] args);
}
