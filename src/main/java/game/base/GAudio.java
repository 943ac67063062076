/*
 * Plays named sound effects, looping background music and device vibration, each gated by a
 * per-type mute flag kept in Prefs under the Type constant's name. Public play methods map a game
 * event to an asset name and go through playSound or playMusic. Those check the flag, then run the
 * actual playback inside Utils.runSafely with a label. The playback step picks either the HTML5
 * bridge or the audio assets. toggleType flips a flag, refreshes the icon, and stops or restarts
 * music when the music flag changes.
 */
package game.base;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import l0.Platform;

import p0.AudioClip;

import z5.AudioAssets;
import z5.Prefs;
import z5.Utils;

public class GAudio {
    /**
     * Asset key used both to start background music and to stop it when music is muted.
     */
    private static String musicKey = "ms_Music";



    public static void playYeah() {

        // The suffix comes from Utils.randomInt(1, 2), so the asset name is picked among numbered
        // variants.
        playSound("yeah" + Utils.randomInt(1, 2));
    }

    public static void playBet1() {

        playSound("bet1");
    }

    public static void playBet2() {

        playSound("bet2");
    }

    public static void toggleType(Image icon, Type type) {
        // The flag is written before the icon is set so getSoundIcon reads the new state.
        Prefs.putBoolean(type.name(), !isMuted(type));
        Utils.setImage(icon, getSoundIcon(type));
        // Only music needs extra action here; sound and vibrate flags are simply read again on the
        // next call.
        if (type == Type.music) {
            if (isMuted(type)) {
                AudioAssets.getMusic(musicKey).stop();
            } else {
                playBackgroundMusic();
            }
        }
    }

    public static void playClap(int i) {

        playSound("clap" + i);
    }

    public static void playDisappoint() {

        playSound("dissapoint");
    }

    public static void playDownCards() {

        playSound("downcards");
    }

    // On HTML5 playback goes through the H5 bridge instead of the audio assets
    private static void playMusicTrack(String musicName, float volume) {
        if (!Utils.isHtml5()) {
            AudioClip audioClip = AudioAssets.getMusic(musicName);
            audioClip.setLoop(true);
            audioClip.play();
            audioClip.setVolume(volume);
        } else
            H5.playMusic(AudioAssets.getPath(musicName));

    }

    private static void playSoundTrack(String soundName, float volume) {
        if (!Utils.isHtml5()) {
            AudioAssets.getSound(soundName).play(volume);
        } else
            H5.playSound(AudioAssets.getPath(soundName));
    }

    private static void vibrateDevice(int mls) {
        Platform.instance.vibrate(mls);
    }

    public static void playBackgroundMusic() {
        playMusic(musicKey);
    }

    private static boolean isMuted(Type type) {
        // A stored true means muted; a missing key reads false, so every type starts enabled.
        return Prefs.getBoolean(type.name(), false);
    }

    public static String getSoundIcon(Type type) {
        return isMuted(type) ? "soundOff" : "soundOn";
    }

    private static void playMusic(String musicName) {
        queueMusic(musicName, 1f);
    }

    private static void queueMusic(String musicName, float volume) {
        // The mute check happens on every call, so toggling takes effect without any cached state.
        if (!isMuted(Type.music))
            Utils.runSafely(() -> playMusicTrack(musicName, volume), "Music: " + musicName);
    }

    private static void playSound(String soundName) {
        queueSound(soundName, 1f);
    }

    private static void queueSound(String soundName, float volume) {
        if (!isMuted(Type.sound))
            Utils.runSafely(() -> playSoundTrack(soundName, volume), "Sound: " + soundName);
    }

    public static void playCard() {
        playSound("playcard");
    }

    public static void playPunch() {
        playSound("punch");
    }

    public static void playPop() {
        playSound("pop");
    }

    public static void playSurprise() {
        playSound("suprise" + Utils.randomInt(1, 2));
    }

    public static void vibrate() {
        queueVibrate(300);
    }

    private static void queueVibrate(int mls) {
        if (!isMuted(Type.vibrate))
            Utils.runSafely(() -> vibrateDevice(mls), "Vibrate");
    }

    public static void playWrong() {
        playSound("wrong");
    }

    public enum Type {
        sound, music, vibrate
    }
}
