package ads;

// Global settings of the ad renderer.
public class AdConfig {

    // Address of the ad server; tests and runs set it to AdServer.url().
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
