package ads;

// Global settings of the ad renderer.
public class AdConfig {

    // Address of the ad server, e.g. "http://127.0.0.1:8080". The only place the renderer reads it from.
    public static String serverUrl;
    public static AdConfigType configType = AdConfigType.DEFAULT;
    public static boolean debugMode;

    public static String getUrlPrefix() {
        return configType.label;
    }

    public enum AdConfigType {
        DEFAULT(""), SANDBOX("sandbox");

        public final String label;

        AdConfigType(String label) {
            this.label = label;
        }
    }
}
