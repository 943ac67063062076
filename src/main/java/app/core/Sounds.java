/*
 * Plays sound effects, looping music and vibration, each gated by an on/off preference stored
 * under a SoundSetting name. Every play checks its flag, then runs inside runLogged, so a missing
 * asset or a playback failure is logged instead of thrown. On WebGL the asset path from
 * AssetLoader.getPath goes to H5 instead of libGDX audio. toggleSetting flips one preference,
 * swaps the icon image, and starts or stops music when the music flag changes.
 */
package app.core;

import static app.core.GameUtils.isWeb;
import static app.core.GameUtils.placeSpriteByName;
import static app.core.GameUtils.randomInt;
import static app.core.GameUtils.runLogged;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.base.H5;

public class Sounds {

    public static void playBetOne() {
        playSoundEffect("bet1");
    }

    public static void playBetTwo(){
        playSoundEffect("bet2");
    }

    public enum SoundSetting{
        sound,
        music,
        vibrate;
    }

    /**
     * Key of the looping background track, used by playMusic and by toggleSetting to stop it.
     */
    public static String musicSoundKey = "ms_Music";

    public static void playClap(int variant) {
        // The variant becomes part of the key: playClap(2) looks up "clap2", which must exist as an
        // asset.
        playSoundEffect("clap" + variant);
    }

    public static void playDisappoint() {
        playSoundEffect("dissapoint");
    }

    public static void playDownCards() {
        playSoundEffect("downcards");
    }

    public static void playMusic() {
        playMusicTrack(musicSoundKey);
    }

    public static boolean isSettingOff(SoundSetting setting){
        // A stored true means off, and a missing key reads false, so every setting starts on.
        return PrefsStore.getBool(setting.name(), false);
    }

    public static String settingLabel(SoundSetting setting){
        // Returns an image asset name; toggleSetting loads it into the icon.
        return isSettingOff(setting) ? "soundOff" : "soundOn";
    }

    public static void playMusicTrack(String key) {
        playMusicTrackAt(key, 1);
    }

    public static void playMusicTrackAt(String key, float volume) {
        // The flag is checked before runLogged, so nothing is loaded while music is off.
        if(!isSettingOff(SoundSetting.music))
            runLogged(() -> {
                if (!isWeb()) {
                    Music music = AssetLoader.getMusic(key);

                    // Looping is set before play, so the track repeats from its first playthrough.
                    music.setLooping(true);
                    music.play();
                    music.setVolume(volume);
                } else {
                    // The web branch passes only the path, so the volume argument has no effect
                    // there.
                    H5.playMusic(AssetLoader.getPath(key));
                }
            }, "Music: " + key);
    }

    public static void toggleSetting(Image label, SoundSetting setting) {
        // Writes the inverse of the current flag. The icon update and the switch below run
        // afterwards, so they read the new state.
        PrefsStore.putBool(setting.name(), !isSettingOff(setting));
        placeSpriteByName(label, settingLabel(setting));

        switch(setting){
            // sound and vibrate need no action here, since each later play or vibrate call checks
            // its flag.
            case sound:
                break;
            case music:
                // After the flip, music is stopped if it is now off; otherwise the default track
                // is started again.
                if(isSettingOff(setting))
                    AssetLoader.getMusic(musicSoundKey).stop();
                else
                    playMusic();
                break;
            case vibrate:
                break;
        }
    }

    public static void playSoundEffect(String key) {
        playSoundAt(key, 1);
    }

    public static void playSoundAt(String key, float volume) {
        // volume goes to libGDX Sound.play, where 1 is full volume; the web branch ignores it.
        if(!isSettingOff(SoundSetting.sound))
            runLogged(() -> {
                if (!isWeb()) {
                    AssetLoader.getSound(key).play(volume);
                } else {
                    H5.playSound(AssetLoader.getPath(key));
                }
            }, "Sound: " + key);
    }

    public static void playCard() {
        playSoundEffect("playcard");
    }

    public static void playPunch() {
        playSoundEffect("punch");
    }

    public static void playPop(){
        playSoundEffect("pop");
    }

    public static void playSurprise() {
        // randomInt is inclusive at both ends, so the key is "suprise1" or "suprise2".
        playSoundEffect("suprise" + randomInt(1, 2));
    }

    public static void vibrateDefault(){
        // Vibrates for 300 milliseconds.
        vibrate(300);
    }

    public static void vibrate(int millis){
        if(!isSettingOff(SoundSetting.vibrate)){
            // Gdx.input.vibrate takes the duration in milliseconds; a platform without a vibrator
            // is handled by libGDX or logged by runLogged.
            runLogged(() -> Gdx.input.vibrate(millis), "Vibrate");
        }
    }

    public static void playWrong() {
        playSoundEffect("wrong");
    }

    public static void playYeah() {
        // Picks "yeah1" or "yeah2" at random.
        playSoundEffect("yeah" + randomInt(1, 2));
    }


}
