// Stand-in for Play games' player.
package c.f.b.b.h;

/**
 * Keeps only an id and a display name, unlike Play games' player, which also carries images and
 * level details.
 */
public class h_2 {
    private final String id;
    private final String displayName;

    public h_2(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String B() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
