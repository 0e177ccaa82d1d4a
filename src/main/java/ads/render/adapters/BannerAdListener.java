package ads.render.adapters;

// Listener a banner adapter is loaded with; the controller keeps its own state in it.
public interface BannerAdListener {
}
