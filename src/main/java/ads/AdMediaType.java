package ads;

// Media an ad placement may use.
public enum AdMediaType {
    VIDEO
}
