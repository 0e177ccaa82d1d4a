package ads.render.env;

// The environment the adapters of a controller run in; it carries no state of its own.
public class AdEnvironment {
}
