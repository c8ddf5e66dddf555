package as.eval.interfaces;

import as.eval.exceptions.InvalidDistanceFileException;
import as.eval.util.Constant;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * This class represents a simple distance file. It's fixed to the file name
 * 'sample.coordinates'. The file has to be in the sampledir, which is used
 * by the connector. The following scheme shows how the file will be parsed:
 * 
 * [WIDTH] =[tab,spaces]*[INT][tab,spaces]*[\n]
 * [SOUNDFILE_NAME]=[tab,spaces]*x=[INT][,,;,tab,spaces]y=[INT]
 *
 * 
 * EXAMPLE:
 * 
 * WIDTH=400
 * mytrack.wav=x=30;y=1100
 * othertrack.wav=x=1;y=500
 * 
 *
 */

public class DistanceFile{

	private File file;
	private Hashtable<String,Position2D> positions;
	private Integer width;
	
	/**
	 * When the coordinate file does not exist, positions stay empty and every lookup returns null.
	 */
	public DistanceFile(String dir) throws InvalidDistanceFileException{
		
		if(dir!=null)
		this.file=new File(dir+"/"+Constant.COORDINATE_FILE);
		
		positions=new Hashtable<String, Position2D>();
		
		if(this.file.exists()) this.load();
	}
	
	private void load() throws InvalidDistanceFileException{
		
		try (BufferedReader bis=new BufferedReader(new FileReader(this.file.getAbsolutePath()))) {
			
			List<String> buf=new ArrayList<String>();
			
			String line=null;
			while((line=bis.readLine())!=null){
				// Lines starting with % are comments. Blank lines are skipped.
				if(!line.startsWith("%") && line.trim().length()>0) buf.add(line);
			}
			if(buf.size()>0){
				for(String prop:buf){
					// Only the first = separates key from value, so "a.wav=x=30;y=1100" gives key
					// "a.wav" and value "x=30;y=1100". A line without = makes substring throw.
					int index=prop.indexOf("=");
					this.add(prop.substring(0, index).trim(), prop.substring(index+1).trim());
				}
			}
		} catch (Exception e) {
			// Any read or parse failure, such as a non-numeric coordinate or a missing =, surfaces
			// as InvalidDistanceFileException carrying only the message.
			throw new InvalidDistanceFileException(e.getMessage());
		}
	}
	
	private void add(String key,String value){
		
		// Splits on each single whitespace, comma or semicolon character.
		String[] splitted=value.trim().split("[\\s,;]");
		Integer x=null,y=null;
		
		for(String s:splitted){
			if(s.indexOf("x=")!=-1) x=Integer.parseInt(s.split("(x=)")[1]);
			if(s.indexOf("y=")!=-1) y=Integer.parseInt(s.split("(y=)")[1]);
			else if(key.equalsIgnoreCase("WIDTH")) this.width=Integer.parseInt(s);
		}
		
		// Lines read before the WIDTH line are dropped because width is still null, so WIDTH must
		// come first. A track with only x or only y is dropped too.
		if(x!=null && y!=null && this.width!=null){
			Position2D pos=new Position2D(x, y);
			// The width is the radius, and positions are measured from the origin.
			pos.setUnitCenter(new Point(0,0), width);
			this.positions.put(key, pos);
		}
		
	}
	
	public Position2D getPositionOf(String trackName){
		return this.positions.get(trackName);
	}
	
	
}
