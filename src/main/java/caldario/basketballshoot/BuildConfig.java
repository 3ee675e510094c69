package caldario.basketballshoot;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
