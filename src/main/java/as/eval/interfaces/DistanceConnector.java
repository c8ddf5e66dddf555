package as.eval.interfaces;

import as.eval.exceptions.DirectoryNotFoundException;
import as.eval.exceptions.InvalidDistanceFileException;
import as.eval.util.Constant;
import as.eval.util.Util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * This EvalToolConnector implements the capabilities to load distance files.
 *
 */

public class DistanceConnector implements EvalToolConnector{

	private String dir;
	private DistanceFile distFile;
	private HashSet<EvalNode> coll;
	private AudioFileFilter filter;

	/**
	 *  Creates a new DistanceConnector with a FileFilter based in the
	 *  loaded constants.
	 * @param sampleDir the sample directory used by the audiofile filter (.wav, .mp3 ...).
	 * @param settings the loaded settings.
	 * @throws DirectoryNotFoundException
	 * @throws InvalidDistanceFileException
	 */
	
	public DistanceConnector(String sampleDir,Constant settings) throws DirectoryNotFoundException, InvalidDistanceFileException{
		// The one-argument constructor runs first and installs a filter for supported extensions.
		// This line replaces it with one that also requires the configured extensions.
		this(sampleDir);
		filter=new AudioFileFilter(Util.loadSupportedAudioExtensions(),settings.getValidSoundFileExtensions());
	}
	
	/**
	 * Creates a new distance connector. Usefull if the constants havn't been loaded. 
	 * @param sampleDir the sample directory used by the audiofile filter (.wav, .mp3 ...).
	 * @throws DirectoryNotFoundException
	 * @throws InvalidDistanceFileException
	 */
	
	public DistanceConnector(String sampleDir) throws DirectoryNotFoundException, InvalidDistanceFileException {
		
		// Checked before the DistanceFile is built, so a missing directory never reaches the
		// coordinate-file lookup.
		if(!new File(sampleDir).isDirectory()) throw new DirectoryNotFoundException();
		
		this.dir=sampleDir;
		// A missing coordinate file is not an error. Nodes are still created but their positions
		// are null.
		this.distFile=new DistanceFile(sampleDir);

		if(filter==null) this.filter=new AudioFileFilter(Util.loadSupportedAudioExtensions());
		
	}

	public Collection<EvalNode> getNodes() {
		
		// The set is built on the first call and cached. Later calls return the same set, even if
		// the directory contents have changed.
		if(this.coll==null){
		this.coll=new HashSet<EvalNode>();
		
		File[] files=null;
		
		if(this.filter==null) files=(new File(this.dir)).listFiles();
		else files=(new File(this.dir)).listFiles(this.filter);
		
		for(File file:files){
			// Nodes keep absolute paths. DefEvalNode strips them back to the file name for the
			// position lookup.
			this.coll.add(new DefEvalNode(file.getAbsolutePath(),this.distFile));
		}
		}
		
		return this.coll;
	}
	
	/**
	 * Accepts a file by the text after its last dot, compared in lower case, e.g. "Track.WAV" is
	 * checked as "wav". A name without a dot is compared as a whole.
	 */
	private class AudioFileFilter implements FilenameFilter{

		private Set<String> ext;
		private Set<String> supext;

		public AudioFileFilter(Set<String> supext,Set<String> ext){
			this(supext);
			this.ext=ext;
		}

		public AudioFileFilter(Set<String> supext){
			this.supext=supext;
		}

		public boolean accept(File dir, String name) {

			String[] tmp=name.split("\\.");

			if(this.ext==null) return supext.contains(tmp[tmp.length-1].toLowerCase());
			else{
				// With configured extensions, a file must be both supported and listed in the
				// settings. Configured entries therefore match only when written without the dot.
				return ext.contains(tmp[tmp.length-1].toLowerCase()) && 
				supext.contains(tmp[tmp.length-1].toLowerCase());
			}

		}
		
	}
}
