/*
 * Loads the application settings once from a Java properties file into a single shared instance,
 * checks each key, and falls back to a default with a reported message where a key may be left
 * out. The settings then serve as plain getters and as factories for the multiplexer, analyser,
 * mean calculator and normalizer. init reads the file and calls the retrieve methods in a fixed
 * order. The mux and normalizer codes decide which further keys are read, so fields for keys never
 * read stay at Java's default of zero. The factories switch on the stored integer codes and send
 * unknown codes to a default implementation.
 */
package as.eval.util;

import as.eval.audio.mux.AbstractMUX;
import as.eval.audio.mux.MUX;
import as.eval.audio.mux.streams.AudioStream;
import as.eval.audio.mux.streams.DistanceStream;
import as.eval.audio.mux.streams.MultiStream;
import as.eval.audio.mux.streams.SequencedStream;
import as.eval.audio.norm.Compressor;
import as.eval.audio.norm.INormalizer;
import as.eval.audio.norm.LinAmplNormalizer;
import as.eval.audio.norm.NoNormalizer;
import as.eval.audio.rep.IAudioFileCollection;
import as.eval.audio.statistic.AbstractAnalyser;
import as.eval.audio.statistic.GeometricMean;
import as.eval.audio.statistic.IMeanCalc;
import as.eval.audio.statistic.MinMaxAnalyser;
import as.eval.audio.statistic.NoAnalyser;
import as.eval.audio.statistic.RootMeanSquare;
import as.eval.audio.statistic.StdAnalyser;
import as.eval.exceptions.InvalidPropertiesException;
import as.eval.exceptions.MissingPropertyException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.sound.sampled.AudioFormat;

/**
 * This class loads and stores all informations needed by the application.
 * The Constant provides fields for all necessary initial settings.
 * The data is retrieved from a properties file.
 * 
 *
 */
public class Constant implements SettingControl {

	public final static int RATIO = 0;
	public final static int ATTACK_TIME = 1;
	public final static int RELEASE_TIME = 2;
	public final static int DELAY = 3;
	public final static int CH_DELAY = 4;
	public final static int LOUDNESS=6;
	public final static int CHANNEL_NO=7;
	public final static int COMPRESSION=8;
	public final static int DISTANCE_CHANNELS=9;
	public static final int MASTER_LOUDNESS = 10;
	/**
	 * Shared instance; it is assigned only after init has succeeded.
	 */
	private static Constant constants;
	
	/**
	 * Codes for the "mux" property; a value outside 0..4 is still stored, reads delay and
	 * changeDelay, and builds a static SequencedStream, the same as MUX_SS.
	 */
	public final static int MUX_SS=0;
	public final static int MUX_DS=1;
	public final static int MUX_SM=2;
	public final static int MUX_DM=3;
	public final static int DIST_MUX=4;
	
	/**
	 * Codes for the integer part of the "analysis" property.
	 */
	public final static int ANALYSER_NONE=0;
	public final static int ANALYSER_MIN_MAX=1;
	public final static int ANALYSER_STD=2;
	
	/**
	 * Codes for the first digit after the decimal point of the "analysis" property; they only
	 * matter for ANALYSER_STD.
	 */
	public final static int MEAN_GEOMETRIC=0;
	public final static int MEAN_RMS=1;
	
	/**
	 * Codes for the "normalizer" property; only NORMALIZER_COMPRESSOR makes loading read further
	 * keys.
	 */
	public final static int NORMALIZER_NONE=0;
	public final static int NORMALIZER_LIN_AMPL=1;
	public final static int NORMALIZER_COMPRESSOR=2;
    /**
     * File name that DistanceFile appends to the sample directory.
     */
    public final static String COORDINATE_FILE="sample.coordinates";
    public static String START_PARAMS_FILE=null;
    public static final String LANGUAGE_DIR = "as/eval/util/lang/language"; 

    /**
     * Global flag that retrieveRepeating overwrites on every successful load; false until then.
     */
    public static boolean REPEAT_PLAYBACK=false;

	/**
	 * Lower-cased, trimmed extensions from "ext"; after a successful load the set holds at least
	 * one entry.
	 */
	private Set<String> extensions;
	private File sample_dir;
	private File properties;


	/**
	 * Filled only if their keys were read for the chosen mux or normalizer; otherwise 0.
	 */
	private float delayInSeconds,changeInSeconds,compression,fadeIn;

	private int mux,analyser,mean,targetChannels,attackTime,releaseTime,normalizer,
	NO_threads,distChannels,loudness, mastervolume;
	
	private boolean threadLoading;

	/**
	 * Loads the instance with the chosen properties file. Loading over this method implies
	 * that the constant will be a singleton. For specification of the various properties of
	 * this class have a look at the init() method.
	 * 
	 * @param props_dir The relative directory of the properties file.
	 * @return the instance
	 * @throws InvalidPropertiesException
	 * @throws IOException
	 */
	
	public static Constant loadInstance(String props_dir)
	throws InvalidPropertiesException, IOException{
		// If init throws, constants stays null and the next call tries again; once loaded, any
		// later props_dir argument is ignored.
		if(constants==null) {
			Constant instance = new Constant(props_dir);
			instance.init();
			constants = instance;
		}
		return constants;
	}

	/**
	 * Protected constructor for applying singleton.
	 * @throws FileNotFoundException 
	 */
	protected Constant(String props_dir) throws FileNotFoundException{
		// sets the property file
		this.properties=new File(props_dir);

	}

	/**
	 * Throws FileNotFoundException unless the path is an existing regular file; required keys
	 * (sample_dir, ext) abort loading with an exception.
	 */
	private void init() throws IOException, MissingPropertyException{

		if(this.properties.isFile()){

			Properties props=new Properties();
			// try-with-resources closes the stream even when Properties.load fails.
			try (FileInputStream in = new FileInputStream(this.properties.getAbsolutePath())) {
				props.load(in);
			}

			// retrieves the sample directory
			this.retrieveSampleDir(props.get("sample_dir"));

			// retrieves the valid file extensions
			this.retrieveValidExtensions(props.get("ext"));
			
			// retrieves the fadein time
			this.retrieveFadeIn(props.get("fadeIn"));
			
			// retrieves the used mux 
			this.retrieveMUX(props.get("mux"), props);

			// retrieves the normalizer
			this.retrieveNormalizer(props.get("normalizer"),props);

			// retrieves the used analysis
			this.retrieveAnalysis(props.get("analysis"));

			// threadNO is passed along but read only when threadLoading is true.
			this.retrieveThreadLoading(props.get("threadLoading"),props.get("threadNO"));

			this.retrieveRepeating(props.get("repeat"));
			
		}else throw new FileNotFoundException();

	}

	/**
	 * sample_dir is required and must name an existing directory, otherwise an IOException carries
	 * the value-error text.
	 */
	private void retrieveSampleDir(Object props) throws MissingPropertyException, IOException{

		if(props!=null){

			this.sample_dir=new File(props.toString());
			if(!this.sample_dir.isDirectory()) throw new IOException(valueError("sample_dir","directory"));

		}else throw new MissingPropertyException(missingError("sample_dir"));

	}

	private void retrieveValidExtensions(Object props) throws MissingPropertyException{

		if(props!=null){

			// Splits on ';' or ','; the length test runs before trim, so "wav, mp3" gives "wav"
			// and "mp3", while a one-character piece such as "a" is dropped.
			String[] ext=props.toString().split("[\\;\\,]");
			this.extensions=new HashSet<String>();

			for(String s:ext){
				if(s.length()>1) this.extensions.add(s.toLowerCase().trim());
			}

			if(this.extensions.size()>0) return;

		}

		// Reached when the key is missing or every piece was too short to keep.
		throw new MissingPropertyException(missingError("ext"));
	}

	private void retrieveFadeIn(Object props) throws IOException{

		// A missing fadeIn is not fatal: 1.0 is used and reported.
		if(props==null){
			Outputter outputter=new Outputter(3);
			this.fadeIn=1.0f;
			outputter.errln(missingError("fadeIn", Float.toString(1.0f)));
		}else{

			try{
				this.fadeIn=Float.parseFloat(props.toString());
			}
			catch(NumberFormatException nfe){
				throw new IOException(valueError("fadeIn","float"));
			}

		}

	}

	private void retrieveMUX(Object props,Properties properties) throws MissingPropertyException, IOException{

		// The assignment inside the message call replaces a missing value with "0", so parsing
		// below goes on as MUX_SS.
		if(props==null) new Outputter(3).errln(
				missingError("mux", (props=Integer.toString(MUX_SS)).toString()));

		try{

			this.mux=Integer.parseInt(props.toString());

			// targetChannels is read for every mux type, before the mux-specific keys.
			this.retrieveTargetChannelNO(properties.get("targetChannels"));


			// DIST_MUX reads distanceChannels only, MUX_SM reads nothing more, MUX_DM reads delay,
			// changeDelay, loudness and mastervolume, and the rest read delay and changeDelay.
			switch(this.mux){

			case Constant.DIST_MUX:
				this.retrieveDistanceChannels(properties.get("distanceChannels"));
				break;

			case Constant.MUX_SM:
				break;

			case Constant.MUX_DM:
				this.retrieveDelay(properties.get("delay"));
				this.retrieveChangingRate(properties.get("changeDelay"));
				this.retrieveLoudness(properties.get("loudness"));
				this.retrieveMasterVolume(properties.get("mastervolume"));			
				break;

			case Constant.MUX_DS:

				this.retrieveDelay(properties.get("delay"));
				this.retrieveChangingRate(properties.get("changeDelay"));
				break;

			case Constant.MUX_SS:
				this.retrieveDelay(properties.get("delay"));
				this.retrieveChangingRate(properties.get("changeDelay"));
				break;

			default:
				this.retrieveDelay(properties.get("delay"));
				this.retrieveChangingRate(properties.get("changeDelay"));
				break;
			}

		}
		catch(NumberFormatException nfe){

			// The nested retrieve methods catch their own NumberFormatException, so this catch
			// only handles a non-integer mux.
			throw new IOException(valueError("mux","integer"));

		}

	}

	private void retrieveTargetChannelNO(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			this.targetChannels=2;
			outputter.errln(missingError("targetChannels", Integer.toString(2)));
		}else{

			try{

				// Clamped to at least one channel, so "0" or "-3" both become 1.
				this.targetChannels=Math.max(Integer.parseInt(props.toString()), 1);

			}catch(NumberFormatException nfe){

				throw new IOException(valueError("targetChannels","integer"));
			}

		}

	}

	private void retrieveDistanceChannels(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			this.distChannels=2;
			outputter.errln(missingError("distanceChannels", Integer.toString(2)));
		}else{
			
			try{

				this.distChannels=Integer.parseInt(props.toString());
				
				// Only 2 or 4 are accepted; any other integer, such as 3, is reset to 2 and
				// reported with the default-value message.
				if(this.distChannels!=2 && this.distChannels!=4){
					Outputter outputter=new Outputter(3);
					this.distChannels=2;
					outputter.errln(missingError("distanceChannels", Integer.toString(2)));
				}

			}catch(NumberFormatException nfe){

				throw new IOException(valueError("distanceChannels","integer"));
			}
			
		}

	}
	
	private void retrieveLoudness(Object props) throws IOException{

		// loudness and mastervolume default to 80 and 130; the message prints them through
		// Float.toString, as "80.0" and "130.0".
		if(props==null){
			Outputter outputter=new Outputter(3);
			this.loudness=80;
			outputter.errln(missingError("loudness", Float.toString(80)));
		}else{

			try{

				this.loudness=Integer.parseInt(props.toString());

			}catch(NumberFormatException nfe){

				throw new IOException(valueError("loudness","float"));
			}

		}

	}
	private void retrieveMasterVolume(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			this.mastervolume=130;
			outputter.errln(missingError("mastervolume", Float.toString(130)));
		}else{

			try{

				this.mastervolume=Integer.parseInt(props.toString());

			}catch(NumberFormatException nfe){

				throw new IOException(valueError("mastervolume","float"));
			}

		}

	}

	private void retrieveDelay(Object props) throws IOException{

		// delay defaults to 3.0 seconds and changeDelay to 0.3 seconds when missing; a non-float
		// value is fatal.
		if(props==null){
			Outputter outputter=new Outputter(3);
			this.delayInSeconds=3.0f;
			outputter.errln(missingError("delay", Float.toString(3.0f)));
		}
		else{
			try{

				this.delayInSeconds=Float.parseFloat(props.toString());

			}catch(NumberFormatException nfe){
				throw new IOException(valueError("delay","float"));
			}

		}

	}

	private void retrieveChangingRate(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			this.changeInSeconds=0.3f;
			outputter.errln(missingError("changeDelay", Float.toString(0.3f)));
		}
		else{
			try{

				this.changeInSeconds=Float.parseFloat(props.toString());

			}catch(NumberFormatException nfe){
				throw new IOException(valueError("changeDelay","float"));
			}
		}

	}

	private void retrieveNormalizer(Object props,Properties properties) throws IOException{

		// Same default trick as retrieveMUX: a missing normalizer becomes "0", NORMALIZER_NONE;
		// any integer is accepted here, and getNormalizer maps unknown codes to NoNormalizer.
		if(props==null) new Outputter(3).errln(
				missingError("normalizer", (props=Integer.toString(NORMALIZER_NONE)).toString()));

		try{

			this.normalizer=Integer.parseInt(props.toString());

			switch(this.normalizer){

			case NORMALIZER_COMPRESSOR:

				this.retrieveCompressionRate(properties.get("compressionrate"));
				this.retrieveAttackTime(properties.get("attack"));
				this.retrieveReleaseTime(properties.get("release"));
				break;

			}

		}
		catch(NumberFormatException nfe){

			throw new IOException(valueError("normalizer","integer"));

		}

	}

	/**
	 * Reads a ratio "a:b" and stores (a-b)/a, e.g. the default "4:1" gives (4-1)/4 = 0.75; a
	 * missing colon or bad number becomes an IOException through the general catch.
	 */
	private void retrieveCompressionRate(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			props="4:1";
			outputter.errln(missingError("compressionrate", props.toString()));
		}

		try{

			String[] splitted=props.toString().split(":");

			float _nenner=Float.parseFloat(splitted[0]);
			float _zaehler=Float.parseFloat(splitted[1]);

			this.compression=(_nenner-_zaehler)/_nenner;

		}
		catch(Exception nfe){

			throw new IOException("compressionrate has undfined format.");

		}


	}

	private void retrieveAttackTime(Object props) throws IOException{

		// attack and release both default to 50 when missing; getNormalizer passes them to the
		// Compressor.
		if(props==null){
			Outputter outputter=new Outputter(3);
			this.attackTime=50;
			outputter.errln(missingError("attack", Integer.toString(50)));
		}
		else{
			try{

				this.attackTime=Integer.parseInt(props.toString());

			}catch(NumberFormatException nfe){
				throw new IOException(valueError("attack","integer"));
			}

		}


	}

	private void retrieveReleaseTime(Object props) throws IOException{

		if(props==null){
			Outputter outputter=new Outputter(3);
			this.releaseTime=50;
			outputter.errln(missingError("release", Integer.toString(50)));
		}
		else{
			try{

				this.releaseTime=Integer.parseInt(props.toString());

			}catch(NumberFormatException nfe){
				throw new IOException(valueError("release","integer"));
			}

		}

	}

	private void retrieveAnalysis(Object props) throws IOException{

		// A missing analysis becomes "0", read as "0.0": no analyser, geometric mean.
		if(props==null) new Outputter(3).errln(
				missingError("analysis", (props=Integer.toString(ANALYSER_NONE)).toString()));

		try{

			// Going through Float.toString always leaves a fractional part, so "2.1" gives
			// analyser 2 (STD) and mean 1 (RMS), and "1" becomes "1.0", giving MIN_MAX with mean
			// 0.
			String[] s=Float.toString(Float.parseFloat(props.toString())).split("\\.");

			this.analyser=Integer.parseInt(s[0]);
			this.mean=Integer.parseInt(s[1].substring(0, 1));

		}
		catch(NumberFormatException nfe){

			throw new IOException(valueError("analysis","float"));

		}

	}

	private void retrieveThreadLoading(Object props,Object threadNO) throws IOException {

		// Without threadLoading, thread loading is off and the thread count is 0.
		if(props==null){
			this.threadLoading=false;
			this.NO_threads=0;
			return;
		}

		try{
			this.threadLoading=Boolean.parseBoolean(props.toString());

			if(threadLoading){

				// When thread loading is on and threadNO is missing, 2 threads are used; the count
				// is clamped to at least 1.
				if(threadNO==null) threadNO=2;

				this.NO_threads=Math.max(Integer.parseInt(threadNO.toString()),1);
			}

		}catch(NumberFormatException nfe){
			// Boolean.parseBoolean never throws, so only a non-integer threadNO reaches this
			// catch.
			throw new IOException(valueError("threadNO","integer"));
		}

	}
	
	private void retrieveRepeating(Object props) throws IOException{

		if(props==null) new Outputter(3).errln(
				missingError("repeat", (props="false").toString()));

		// Any value other than "true", in any case, turns repeat off.
		Constant.REPEAT_PLAYBACK=Boolean.parseBoolean(props.toString());


	}

	/**
	 * Fills the #PROPSNAME# and #TYPE# placeholders of a Labeling text used when a value has the
	 * wrong form.
	 */
	private String valueError(String propsname,String varType){

		return Labeling.get("error.constants.e1").replaceAll("#PROPSNAME#", propsname).replaceAll("#TYPE#", varType);

	}

	private String missingError(String propsname){

		return Labeling.get("error.constants.e2").replaceAll("#PROPSNAME#", propsname);

	}

	/**
	 * Message used when a default is applied; #VALUE# shows the default in effect.
	 */
	private String missingError(String propsname,String value){

		return Labeling.get("error.constants.e3").replaceAll("#PROPSNAME#", propsname).replaceAll("#VALUE#", value);

	}

	/**
	 * Only used for ANALYSER_STD; an unknown mean digit falls back to the geometric mean.
	 */
	private IMeanCalc getMeanCalculator(){

		switch(this.mean){

		case Constant.MEAN_GEOMETRIC:
			return new GeometricMean();

		case Constant.MEAN_RMS:
			return new RootMeanSquare();

		default:
			return new GeometricMean();
		}
	}

	public Set<String> getValidSoundFileExtensions() {
		return this.extensions;
	}

	public File getSampleDirectory(){

		return this.sample_dir;
	}

	public float getDelayInSeconds(){
		return this.delayInSeconds;
	}
	
	public float getMasterFadeInInSeconds(){
		return this.fadeIn;
	}

	public float getChangeRateInSeconds(){
		return this.changeInSeconds;
	}

	public int getTargetChannelNO(){

		return this.targetChannels;

	}

	public int getLoudness(){
		return this.loudness;
	}
	
	public int getMasterVolume(){
		return this.mastervolume;
	}

	public float getCompression(){

		return this.compression;

	}

	public int getAttackTimeInMilis(){

		return this.attackTime;

	}

	public int getReleaseTimeInMilis(){

		return this.releaseTime;

	}

	/**
	 * Each call builds a new MUX around the stream type picked by the mux code, passing this
	 * instance so the stream can read its settings.
	 */
	public AbstractMUX getMultiplexer(IAudioFileCollection list){


		switch(this.mux){

		case Constant.DIST_MUX:
			return new MUX(list, new DistanceStream(list,this));

		case Constant.MUX_SM:
			return new MUX(list, new MultiStream(list,AudioStream.STATIC_MODE,this));

		case Constant.MUX_DM:
			return new MUX(list, new MultiStream(list,AudioStream.DYNAMIC_MODE,this));

		case Constant.MUX_DS:
			return new MUX(list, new SequencedStream(list,SequencedStream.DYNAMIC_MODE,this));

		case Constant.MUX_SS:
			return new MUX(list, new SequencedStream(list,SequencedStream.STATIC_MODE,this));

		default:
			return new MUX(list, new SequencedStream(list,SequencedStream.STATIC_MODE,this));

		}

	}

	public int getDistanceChannels(){

		return this.distChannels;

	}

	public int getMuxType(){
		return this.mux;
	}

	/**
	 * Only the STD analyser takes the mean calculator chosen by the "analysis" digit; unknown
	 * codes get NoAnalyser.
	 */
	public AbstractAnalyser getAnalyser(AudioFormat format){

		switch(this.analyser){

		case Constant.ANALYSER_NONE:
			return new NoAnalyser(format);

		case Constant.ANALYSER_MIN_MAX:
			return new MinMaxAnalyser(format);

		case Constant.ANALYSER_STD:
			return new StdAnalyser(this.getMeanCalculator(),format);

		default:
			return new NoAnalyser(format);

		}

	}

	public int getAnalyserType(){
		return this.analyser;
	}

	/**
	 * Compressor settings are only loaded when the normalizer code was 2, so they are only
	 * meaningful in that branch; the collection supplies the signal boundaries.
	 */
	public INormalizer getNormalizer(IAudioFileCollection collection){

		switch(this.normalizer){

		case Constant.NORMALIZER_NONE:
			return new NoNormalizer();

		case Constant.NORMALIZER_LIN_AMPL:
			return new LinAmplNormalizer();

		case Constant.NORMALIZER_COMPRESSOR:
			return new Compressor(this.compression,
					collection.getUpperBoundary(),collection.getBottomBoundary(),
					this.attackTime,this.releaseTime);

		default:
			return new NoNormalizer();

		}

	}

	public boolean getThreadLoading(){
		return this.threadLoading;
	}

	/**
	 * Stays 0 whenever thread loading is off.
	 */
	public int getThreadNO(){
		return this.NO_threads;
	}


}
