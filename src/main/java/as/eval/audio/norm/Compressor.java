/*
 * Pulls samples beyond a threshold back toward it by RATIO times their overshoot and returns
 * in-band samples unchanged; update changes attack or release time by id.
 */
package as.eval.audio.norm;

import as.eval.util.Constant;

public class Compressor extends AbstractCompressor {
	
	public Compressor(float ratio, int top, int bottom, int attack, int release) {
		super(ratio, top, bottom, attack, release);
	}
	
	protected Compressor() {
		super();
	}
	
	@Override
	protected int compress(int sample) {
		// Example with RATIO 0.5: with THRES_TOP 1000, 1400 becomes 1400 - 200 = 1200; with
		// THRES_DOWN -1000, -1400 becomes -1200.
		if (sample > THRES_TOP) {
			return sample - _compress(THRES_TOP, sample);
		} else {
			return sample + _compress(THRES_DOWN, sample);
		}
	}
	
	@Override
	protected int no_compress(int sample) {
		return sample;
	}
	
	private int _compress(int thres, int sample) {
		return Math.round((Math.abs(thres - sample) * RATIO));
	}
	
	@Override
	protected AbstractCompressor getInstance() {
		return new Compressor();
	}
	
	/**
	 * Other ids are ignored; the value is parsed from its toString, so non-numeric text throws
	 * NumberFormatException.
	 */
	public void update(int id, Object value) {
		// 1: attack in ms, 2: release in ms
		if (id == Constant.ATTACK_TIME) {
			super.updateAttackInMs(Integer.parseInt(value.toString()));
			
		} else if (id == Constant.RELEASE_TIME) {
			super.updateReleaseInMs(Integer.parseInt(value.toString()));
		}
	}
}
