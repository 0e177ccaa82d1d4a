package ads.render.adapters;

// Records when a banner first became viewable.
public class ViewabilityListener implements Runnable {
    private final BannerAdapter adapter;

    public ViewabilityListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.impressionTime = System.currentTimeMillis();
    }
}
