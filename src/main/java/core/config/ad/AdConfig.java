package core.config.ad;

/**
 * The ad source and type of the app config, set when the config is stored.
 */
public class AdConfig {

    public static String adSource = "";
    public static String adType = "";
}
