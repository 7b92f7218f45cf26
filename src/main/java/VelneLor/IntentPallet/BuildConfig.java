package VelneLor.IntentPallet;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
