/*
 * Base for stateful compressors: each normalizeSample call first advances an attack/release
 * envelope, then lets the subclass compress or pass the sample. While samples lie outside the band
 * from THRES_DOWN to THRES_TOP, the attack counter climbs and RATIO ramps toward the configured
 * gain. Inside the band, the release counter falls and RATIO ramps toward zero. setAudioFormat has
 * to run before use, because it turns the millisecond times into frame counts and stores the
 * format that the update methods read.
 */
package as.eval.audio.norm;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import javax.sound.sampled.AudioFormat;

public abstract class AbstractCompressor implements INormalizer {
	
	protected int THRES_TOP;
	protected int THRES_DOWN;
	
	private int attackInFrames; //attackInMilliSeconds / 1000 * FrameValue;
	private int _attack; // attack counter
	private int _attackInMs;
	private int releaseInFrames;
	private int _release; // release counter
	private int _releaseInMs;
	
	/**
	 * Current effective ratio read by subclasses; _gain below holds the configured target it ramps
	 * toward.
	 */
	protected float RATIO;
	private float _gain; 
	
	// states
	private final int compression = 0;
	private final int no_compression = 1;
	
	private AudioFormat format;

	/**
	 * The ratio serves as both the target gain and the starting ratio; the frame counts stay zero
	 * until setAudioFormat.
	 */
	public AbstractCompressor(float ratio, int threshold_top, int threshold_bot, 
			int attackInMs, int releaseInMs) {
		
		_gain = ratio;
		_attackInMs = attackInMs;
		_releaseInMs = releaseInMs;
		
		THRES_TOP = threshold_top;
		THRES_DOWN = threshold_bot;
		RATIO = ratio;
	}
	
	/**
	 * Used through getInstance; clone fills in every field afterwards.
	 */
	protected AbstractCompressor() {		
	}
	
	/* (non-Javadoc)
	 * @see as.eval.audio.norm.INormalizer#normalizeSample(int, as.eval.audio.rep.AudioFile, as.eval.audio.rep.IAudioFileCollection)
	 */
	public int normalizeSample(int sample, AudioFile file, IAudioFileCollection list) {

		// getState runs on every sample because it moves the envelope even when it answers
		// no_compression.
		if (getState(sample) == no_compression) {
			return no_compress(sample);
		} else {
			return compress(sample);
		}
	}
	
	// ramps the ratio up while outside the thresholds and down while inside
	private int getState(int sample) {

		// The bounds are exclusive: a sample equal to a threshold counts as inside the band.
		if (sample > THRES_TOP || sample < THRES_DOWN) {

			// Each out-of-band sample adds one attack frame, and release is set to the same
			// fraction so an in-band sample starts the release ramp from the current level.
			// Example: attack 100 and release 200 frames, _attack 49 to 50 gives RATIO = gain *
			// 0.5 and _release 100.
			if (_attack < attackInFrames) {
				_attack++;
				float _att = ((float) _attack / attackInFrames);
				RATIO = _gain * _att;
				_release = Math.round(_att * releaseInFrames);
			}
			return compression;
		} 

		// Mirror of the attack step: _release 100 to 99 of 200 gives RATIO = gain * 0.495 and
		// _attack = round(49.5) = 50.
		if (_release > 0) {
			_release--;
			float _rel = (float) _release / releaseInFrames;
			RATIO = _gain * _rel;
			_attack = Math.round(_rel * attackInFrames);
		}
		return no_compression;
	}

	public void setAudioFormat(AudioFormat format) {
		// Milliseconds to frames, at least 1 so the divisions in getState never divide by zero; 10
		// ms at 44100 frames/s gives 441.
		attackInFrames = Math.max(1, (int) (format.getFrameRate() * _attackInMs * 0.001));
		releaseInFrames = Math.max(1, (int) (format.getFrameRate() * _releaseInMs * 0.001));
		// One step short of full attack and release 1: the first out-of-band sample jumps to the
		// full gain, and the first in-band sample drops RATIO to zero.
		this._attack = attackInFrames - 1;
		this._release = 1;
		this.format = format;
	}
	
	protected void updateAttackInMs(int attInMs) {
		// Only an attack counter still at its starting position is moved to the new end; a counter
		// that has already moved keeps its value.
		boolean upd = _attack == attackInFrames - 1;
		_attackInMs = attInMs;
		attackInFrames = Math.max(1, (int) (format.getFrameRate() * _attackInMs * 0.001));
		if (upd)
			_attack = attackInFrames - 1;
	}
	
	protected void updateReleaseInMs(int relInMs) {
		// Only the frame count changes; the running _release counter keeps its value.
		_releaseInMs = relInMs;
		releaseInFrames = Math.max(1, (int) (format.getFrameRate() * _releaseInMs * 0.001));
		
	}
	
	/**
	 * Called for out-of-band samples, after RATIO has been updated for this sample.
	 */
	protected abstract int compress(int sample);
	
	protected abstract int no_compress(int sample);
	
	protected abstract AbstractCompressor getInstance();

	/* (non-Javadoc)
	 * @see as.eval.audio.norm.INormalizer#clone()
	 */
	@Override
	public INormalizer clone() {
		// The envelope counters and current RATIO are copied, so the clone continues from the same
		// point in the ramp.
		AbstractCompressor clone = getInstance();
		clone._gain = this._gain;
		clone._attackInMs = this._attackInMs;
		clone._releaseInMs = this._releaseInMs;
		clone.THRES_TOP = this.THRES_TOP;
		clone.THRES_DOWN = this.THRES_DOWN;
		clone.RATIO = this.RATIO;
		clone.attackInFrames = this.attackInFrames;
		clone.releaseInFrames = this.releaseInFrames;
		clone._attack = this._attack;
		clone._release = this._release;
		return clone;
	}
	
}
