package torrilor.zuowen05;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
