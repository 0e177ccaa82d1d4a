package ads;

// Why an ad adapter failed: while loading, or when shown without being loaded.
public enum AdResultCode {
    LOAD_FAILED,
    FAILED
}
