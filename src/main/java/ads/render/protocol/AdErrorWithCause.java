package ads.render.protocol;

// An ad error as an exception, for error reports.
public class AdErrorWithCause extends Exception {
    public AdErrorWithCause(AdErrorType type, String message, Throwable cause) {
        super(message, cause);
    }
}
