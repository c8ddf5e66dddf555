/*
 * Declares the mixing settings a caller can query: factories for a normalizer and multiplexer over
 * a file collection and an analyser for an audio format, plus values for timing, levels, channels,
 * compression and loading.
 */
package as.eval.util;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.norm.INormalizer;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.statistic.AbstractAnalyser;

import javax.sound.sampled.AudioFormat;

/**
 * implemented by classes which can provide mixing settings
 */

public interface SettingControl {

    INormalizer getNormalizer (final IAudioFileCollection files );
    AbstractMUX getMultiplexer (final IAudioFileCollection files );
    AbstractAnalyser getAnalyser (final AudioFormat format );

    float getDelayInSeconds ();
    float getChangeRateInSeconds ();
    int getLoudness ();
    int getMasterVolume ();
    float getMasterFadeInInSeconds ();
    int getTargetChannelNO ();
    int getDistanceChannels ();
    float getCompression ();
    int getAttackTimeInMilis ();
    int getReleaseTimeInMilis ();
    int getMuxType ();
    int getAnalyserType ();
    /**
     * FileListLoader reads this and getThreadNO once, in its constructor, to choose threaded
     * loading and the batch size.
     */
    boolean getThreadLoading ();
    int getThreadNO ();
    
}
