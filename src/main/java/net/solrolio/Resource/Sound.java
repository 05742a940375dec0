package net.solrolio.Resource;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/**
 * A short sound loaded from res/. Without an audio device it prints why and stays silent.
 */
public class Sound {
	private String name;
	private Clip clip;

	public Sound(String name) {
		this.name = name;
		try {
			clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(ResourceLoader.getFile(name))));
		} catch(Exception e) {
			System.out.println("sound " + name + " not loaded: " + e);
			clip = null;
		}
	}

	/**
	 * Plays the sound once from the start at volume percent.
	 */
	public void play(float volume) {
		if(clip == null) {
			System.out.println("sound " + name + " not played: no audio line");
			return;
		}
		try {
			FloatControl gain = (FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
			gain.setValue((float)(20 * Math.log10(volume / 100f)));
		} catch(IllegalArgumentException e) {
			System.out.println("sound " + name + " at full volume: " + e.getMessage());
		}
		clip.stop();
		clip.setFramePosition(0);
		clip.start();
	}
}
