/*
 * Computes or reuses per-file sample statistics for one audio format. Call canLoad first: on a hit
 * it takes the Properties cached under the file name in GUIConst.ANALYSIS_Mirror; on a miss it
 * creates an AnalyserTool. After a miss, pass buffers to analyse and then call save, which caches
 * the tool's results and loads the format bounds and this analyser's ID-prefixed max and min.
 */
package as.eval.audio.statistic;

import as.eval.gui.GUIConst;

import java.util.Properties;

import javax.sound.sampled.AudioFormat;

public abstract class AbstractAnalyser {

	protected Properties loadedProperties;
	private AnalyserTool _ANALYSER;
	private String filename;
	private int boundaryTop;
	private int boundaryDown;
	protected String ID;
	protected int MAX;
	protected int MIN;
	private AudioFormat format;
	
	public AbstractAnalyser(AudioFormat format){
		this.format = format;
	}

	public boolean canLoad(String filename){
		this.filename = filename;
		if (GUIConst.ANALYSIS_Mirror.containsKey(filename)){
			loadedProperties = GUIConst.ANALYSIS_Mirror.get(filename);
			boundaryTop = (Integer)loadedProperties.get(AnalyserTool.BOUND_TOP);
			boundaryDown = (Integer)loadedProperties.get(AnalyserTool.BOUND_DOWN);
			load(loadedProperties);
			return true;
		} else {
			// Created only on a miss; doAnalyse and save use it only while loadedProperties is
			// null.
			_ANALYSER = new AnalyserTool(format);
			return false;
		}
	}
	
	protected void load(Properties properties){
		// ID comes from the subclass; for example, ID "minmax." reads the keys "minmax.max" and
		// "minmax.min".
		MAX = (Integer)properties.get(ID+"max");
		MIN = (Integer)properties.get(ID+"min");
	}
	
	// API Methods
	public void analyse(byte[] byteArray, int offset){
		doAnalyse(byteArray, offset);
	}
	
	protected void doAnalyse(byte[] byteArray, int offset){
		if (loadedProperties == null) 
			_ANALYSER.doAnalyse(byteArray, offset);
	}
	
	// Getter Methods
	public int getMaxSampleValue(){
		return boundaryTop;
	}

	public int getMinSampleValue(){
		return boundaryDown;
	}
	
	public int getMaximum(){
		// Clamped to the format bound, so a top of 32767 and a MAX of 40000 give 32767.
		return Math.min(getMaxSampleValue(), MAX);
	}
	
	public int getMinimum(){
		return Math.max(getMinSampleValue(),MIN);
	}
	
	public void update(int source, Object value){}
	
	public void save(){
		if ( loadedProperties == null){
			loadedProperties = _ANALYSER.save();
			GUIConst.ANALYSIS_Mirror.put(filename, loadedProperties);
			boundaryTop = (Integer)loadedProperties.get(AnalyserTool.BOUND_TOP);
			boundaryDown = (Integer)loadedProperties.get(AnalyserTool.BOUND_DOWN);
			load(loadedProperties);
		}
	}
	
	@Override
	public String toString(){
		return loadedProperties.getProperty(AnalyserTool.Log);
	}
}
