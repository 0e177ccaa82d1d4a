package ads.render.protocol;

// An error reported to the caller.
public class AdError {
    public final AdErrorType type;
    public final String message;

    public AdError(AdErrorType type, String message) {
        this.type = type;
        this.message = message;
    }
}
