package as.eval;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes the WAV files that the tests play, and reads what the device
 * stand-in (stubs/asound.conf) wrote of the mix to played.wav.
 */
public class AudioFixture {

	public static final File PLAYED = new File("played.wav");

	/** Writes a WAV file of a square wave of the given level (16-bit scale), a sign change each 50 frames. */
	public static File writeLevel(File dir, String name, float rate, int bits, int channels, int level, int frames)
			throws IOException {
		// Signed, little-endian PCM, matching the byte order of the buffer below.
		AudioFormat format = new AudioFormat(rate, bits, channels, true, false);
		ByteBuffer data = ByteBuffer.allocate(frames * format.getFrameSize()).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; data.hasRemaining(); i++) {
			// i counts samples, so i / channels is the frame. With 2 channels, samples 0..99
			// (frames 0..49) are +level and the next 100 are -level.
			int value = i / channels / 50 % 2 == 0 ? level : -level;
			// 8-bit keeps only the high byte of the 16-bit value, so 2048 becomes 8.
			if (bits == 8)
				data.put((byte) (value >> 8));
			else
				data.putShort((short) value);
		}
		File file = new File(dir, name);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data.array()), format, frames),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/** The 16-bit samples played to the device, by channel and frame. */
	public static short[][] played() throws IOException {
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(PLAYED.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// In the 44-byte WAV header, bytes 22..23 hold the channel count and the samples start at
		// byte 44.
		int channels = wav.getShort(22);
		wav.position(44);
		// Integer division drops a trailing partial frame.
		short[][] samples = new short[channels][wav.remaining() / 2 / channels];
		for (int frame = 0; frame < samples[0].length; frame++)
			for (int channel = 0; channel < channels; channel++)
				samples[channel][frame] = wav.getShort();
		return samples;
	}

	public static int peak(short[] samples) {
		int peak = 0;
		for (short s : samples)
			peak = Math.max(peak, Math.abs(s));
		return peak;
	}

	/** Waits until the window's playback thread has ended. */
	public static void awaitRunEnd() throws InterruptedException {
		// Returns at once if no GUIThread was ever started.
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof GUIThread))
			Thread.sleep(50);
	}

	/** Waits until played.wav holds more than the given bytes. */
	public static void awaitPlayed(long bytes) throws InterruptedException {
		// File.length is 0 while played.wav does not exist, so a value of 0 waits for the first
		// byte.
		while (PLAYED.length() <= bytes)
			Thread.sleep(20);
	}

	/** All components of a type inside a container, in layout order. */
	public static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			// Depth-first, so a container's own match comes before those nested in it.
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}
}
