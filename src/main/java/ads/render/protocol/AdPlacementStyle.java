package ads.render.protocol;

// Placement styles with their sizes in dp (-1: match the parent).
public enum AdPlacementStyle {
    BANNER_HEIGHT_50(-1, 50), INTERSTITIAL(0, 0);

    public final int width;
    public final int height;

    AdPlacementStyle(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
