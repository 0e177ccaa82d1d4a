package ads.render.protocol;

// Layout requested for an ad; carries nothing yet.
public class AdLayoutSpec {
}
