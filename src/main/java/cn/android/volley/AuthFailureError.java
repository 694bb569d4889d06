package cn.android.volley;

public class AuthFailureError extends com.android.volley.AuthFailureError {
    static AuthFailureError from(com.android.volley.AuthFailureError error) {
        if (error instanceof AuthFailureError) {
            return (AuthFailureError) error;
        }
        AuthFailureError wrapped = new AuthFailureError();
        wrapped.initCause(error);
        return wrapped;
    }
}
