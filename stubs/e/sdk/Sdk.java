// Stand-in for the platform SDK (analytics, leaderboard, store, remote config, rewarded video ads),
// which ships with each store build and can't be had here. Events print one line each; remote
// config reads the JVM system property of the same key, else the default given.
package e.sdk;

import app.platform.PlatformBridge;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;

public class Sdk {
    public static final Logger Logger = new Logger();
    public static final Platform platform = new Platform();

    public static class Logger {
        final HashMap<String, Long> bestScores = new HashMap<>();

        public void log(String message) {
            Gdx.app.log("Sdk", message);
        }

        public void onRoundPlayed(int round) {
            log("round played " + round);
        }

        public void onQuitPrompt() {
            log("quit prompt");
        }

        public void notifyRoundEnd() {
            log("round end");
        }

        public void submitScore(String board, long score) {
            bestScores.merge(board, score, Math::max);
            log("score " + board + " " + score);
        }

        public void showLeaderboard() {
            log("leaderboard " + bestScores);
        }

        public void openRating() {
            log("open rating");
        }

        public double getConfigValue(String key, double defaultValue) {
            String value = System.getProperty(key);
            return value == null ? defaultValue : Double.parseDouble(value);
        }

        public boolean isRewardedVideoReady() {
            return true;
        }

        public void showRewardedVideo(PlatformBridge.BooleanCallback callback) {
            log("rewarded video");
            callback.onResult(true);
        }
    }

    public static class Platform {
        public String getString(String key, String defaultValue) {
            return System.getProperty(key, defaultValue);
        }

        public void openPackage(String packageName) {
            Logger.log("open package " + packageName);
        }
    }
}
