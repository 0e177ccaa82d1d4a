package ludo.ludo.game.ludo.bing.ludo.all.star;

/**
 * Ad unit ids of this build; the ad server serves a placement list for each.
 */
public class AdUnits {
    public static final String BANNER_ID = "ludo_banner";
    public static final String FULL_AD_ID = "ludo_full";
    public static final String REWARD_AD_ID = "ludo_reward";
}
