/*
 * Lists the error kinds the renderer reports, each paired with a fixed text kept in
 * defaultMessage; AdError carries a type beside its own message.
 */
package ads.render.protocol;

// Kinds of ad errors with their default messages.
public enum AdErrorType {
    NETWORK_ERROR("Network Error"),
    LOAD_TOO_FREQUENTLY("Ad was re-loaded too frequently"),
    NO_FILL("No Fill"),
    INTERNAL_ERROR("Internal Error"),
    UNKNOWN_ERROR("Unknown Error"),
    NO_ADAPTER_ON_START("No adapter on start"),
    AD_ALREADY_STARTED("Ad already started");

    public final String defaultMessage;

    AdErrorType(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }
}
