package as.eval;

import as.eval.exceptions.DirectoryNotFoundException;
import as.eval.exceptions.InvalidDistanceFileException;
import as.eval.exceptions.InvalidParameterException;
import as.eval.exceptions.InvalidPropertiesException;
import as.eval.exceptions.StartUpException;
import as.eval.exceptions.ThreadExceededException;
import as.eval.gui.Console;
import as.eval.gui.GUIConst;
import as.eval.gui.TabbedSettingsPanel;
import as.eval.gui.control.IPlayerListener;
import as.eval.gui.control.PlayerGUI;
import as.eval.gui.playlist.JPlayList;
import as.eval.interfaces.DistanceConnector;
import as.eval.interfaces.EvalToolConnector;
import as.eval.util.Constant;
import as.eval.util.FileListLoader;
import as.eval.util.Labeling;
import as.eval.util.Outputter;
import as.eval.util.StartUpValues;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * EvalTool Class to draw GUI and have Actions over GUI 
 *
 */
public class EvalTool extends JPanel implements IPlayerListener, ActionListener {
	private static final long serialVersionUID = 1L;

	/** 
	 * Flag to indicate if the Evaluation Tool will be used stand allone or included
	 */
	public static boolean STAND_ALLONE = true;
	
	/**
	 * Property key whose value becomes Constant.START_PARAMS_FILE; main sets it from the -sp
	 * argument.
	 */
	public static String START_PARAMS_DIR = "dir.startParams";
	
	public static int GUIWIDTH = 300;
	public static int CONSOLEWIDTH = 250;
	public static int GUIHEIGHT = 400;
	
	private TabbedSettingsPanel settings;
	private JProgressBar pBar;
	private Console console;
	private GUIApplication th;
	private EvalToolConnector connector;
	private PlayerGUI playergui;
	private JButton listButton;
	private static final int NOLIST = 0;
	private static final int LIST = 1;
	/**
	 * Only the parity counts: odd (LIST) shows the console, even (NOLIST) hides it. Starting at
	 * LIST means the console is visible at first.
	 */
	private int listCT = LIST;
	private JPlayList listPanel;
	/** The sample folder chosen last, where the chooser opens next */
	private File chosenDir;
	
	/**
	 * Default Constructor
	 */
	public EvalTool() {
		this(new Properties());
	}
	
	/**
	 * Constructor.
	 * Initializes the Tabs.
	 * Creates the GUI, If Loading success. 
	 * 
	 * @param props Properties 
	 */
	public EvalTool(Properties props) {
		super(new GridBagLayout());
		
		// The starting width includes the console because it starts out visible.
		GUIConst.setSize(this, new Dimension(GUIWIDTH + CONSOLEWIDTH, GUIHEIGHT));
		
		boolean success = true;
		try {
			// getProperty gives null when -sp was not given, so the start-up file is then null.
			Constant.START_PARAMS_FILE = props.getProperty(START_PARAMS_DIR);
			Labeling.initInstance(Constant.LANGUAGE_DIR);
			
			StartUpValues.load();
		} catch (StartUpException e) {
			System.err.println("Could not load the GUI Parameters.\n");
			e.printStackTrace();
			success = false;
		}
		
		// After a StartUpException no components are created and the panel stays empty.
		if(success)
			initGUI();
	}

	/**
	 * initializes all the component of GUI
	 */
	private void initGUI() {
		// ############## FOR ADDING COMPONENTS WITH GRIDBAGCONSTRAINT AS LAYOUT ####//
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0.1;
		
		// add settings panel
		c.gridwidth = 2;
		c.gridx = 0;
		add(settings = new TabbedSettingsPanel(GridBagConstraints.NORTHWEST), c);
		
		// add console
		c.gridx = 2;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0;
		c.gridwidth = 1;
		c.gridheight = 4;
		c.insets = new Insets(6, 5, 0, 0);
		add(console = new Console(), c);
		
		GUIConst.setSize(console, new Dimension(CONSOLEWIDTH, GUIHEIGHT));

		// redirect console output into own console
		Outputter.outputter = console.getTextArea();
		
		// add player gui panel
		c.anchor = GridBagConstraints.NORTHEAST;
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0.1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.insets = new Insets(15, 0, 0, 0);
		add(playergui = new PlayerGUI(this), c);
		
		// add button to hide/show playlist
		c.gridx = 1;
		c.weightx = 0;
		c.anchor = GridBagConstraints.NORTHEAST;
		listButton = new JButton();
		listButton.addActionListener(this);
		GUIConst.setSize(listButton, new Dimension(10, 40));
		listButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource(getListIcon())));
		add(listButton, c);
		
		// add progress
		pBar = new JProgressBar();
		GUIConst.setSize(pBar, new Dimension(10, 5));
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 0.1;
		add(pBar, c);
		
		// add playlist
		c.gridy = 3;
		c.weighty = 0.1;
		c.insets = new Insets(0, 0, 0, 0);
		add(listPanel = new JPlayList(), c);
	}
	
	/**
	 * Starts a Thread when the Start button was pressed
	 */
	public void playPressed(){
		// A new thread is made on each press; its constructor clears the stop flag, console and
		// progress bar before start.
		this.th = new GUIApplication();
		this.th.start();
	}
	
	/**
	 * Stop the thread when the stop button was pressed
	 */
	public void stopPressed(){
		// th is null before the first play. isAlive limits the action to a running evaluation.
		if(this.th != null && this.th.isAlive()) {
			this.th.stopAction();
		}
	}
	
	/**
	 * Pause the thread when the Pause Button was pressed
	 */
	public void pausePressed(){
		if(this.th != null && this.th.isAlive()) {
			this.th.pauseAction();
		}
	}

	/**
	 * Sets the connector object
	 * @param connector Eval Tool Connector
	 */
	public void setEvalToolConnector(EvalToolConnector connector) {
		this.connector = connector;
	}
	
	/**
	 * Main function
	 * 
	 * @param args command line arguments
	 * @throws ThreadExceededException 
	 * @throws InvalidParameterException 
	 */
	public static void main(String[] args) throws ThreadExceededException, InvalidParameterException {
		String constantFile = null;
		Properties props = new Properties();
		
		// parsing command line arguments
		try {
			Labeling.initInstance(Constant.LANGUAGE_DIR);
			// args[++i] consumes the flag's value. A flag given last throws
			// ArrayIndexOutOfBoundsException, which the catch below turns into the usage message.
			for (int i=0 ;i<args.length; i++) {
				// constant file
				if(args[i].equalsIgnoreCase("-s"))
					constantFile = args[++i];
				// startup parameters dir
				else if(args[i].equalsIgnoreCase("-sp"))
					props.put(START_PARAMS_DIR, args[++i]);
				// invalid parameter
				else
					throw new InvalidParameterException(HowTo());
			}
		} catch (Exception e) {
			throw new InvalidParameterException(HowTo());
		}
		
		// check if the setting tool is stand allone)
		if(constantFile == null) {
			// if stand allone create JFrame and graphical window
			new Outputter(5).errln("MODE: GUI Stand Allone.");
			// Reached only without -s; with -s the run happens on the console using that constant
			// file.
			JFrame frame = new JFrame();
			frame.setTitle("EvalTool");
			frame.getContentPane().setLayout(new GridLayout(1,1));
			// add panel
			frame.getContentPane().add(new EvalTool(props));
			// set window settings
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// Closing the window sets the shared stop flag, so a running evaluation ends at its
			// next validity check.
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					GUIThread.stoped = true;
				}
			});
			// pack and show
			frame.pack();
			frame.setVisible(true);
		} else {
			// if no stand allone start in console
			new Outputter(5).errln("MODE: Console Stand Allone.");
			try {
				// init Constants with language files
				Labeling.initInstance(Constant.LANGUAGE_DIR);
				// init Constants
				Constant setting = Constant.loadInstance(constantFile);
				
				// loading file list for evaluation
				FileListLoader loader = new FileListLoader(
						new DistanceConnector(setting.getSampleDirectory().getAbsolutePath(), setting),
						setting);
				
				// run application and evaluate
				new App().evaluate(setting, loader);
				
			} catch (InvalidPropertiesException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (DirectoryNotFoundException e) {
				e.printStackTrace();
			} catch (InvalidDistanceFileException e) {
				e.printStackTrace();
			} catch (StartUpException e) {
				e.printStackTrace();
			}
		}
	}
	
	private class GUIApplication extends GUIThread {
		public GUIApplication() {
			// stoped is static, so this clears the stop for every GUIThread, including one left by
			// an earlier stop.
			stoped = false;
			console.getTextArea().setText("");
			pBar.setValue(0);
		}
		
		@Override
		public void run() {
			try {
				// start GUI and block the settings panel
				settings.startGUI();
				
				// define File list loader
				FileListLoader loader = null;
				pBar.setMinimum(0);
				
				// load list of evaluation files depending on the stand allone property
				if (STAND_ALLONE) {
					try {
						// ask user for distance directory
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						
						// The chooser opens on the folder picked last time.
						if(chosenDir != null)
							fileChooser.setSelectedFile(chosenDir);
						
						fileChooser.setName(Labeling.get("info.evaltool.i1"));
						int returnVal = fileChooser.showDialog(EvalTool.this, Labeling.get("info.evaltool.i1"));
						// Cancelling the dialog takes the same path as Stop: the message below,
						// then the reset in finally.
						if (returnVal != JFileChooser.APPROVE_OPTION) {
							throw new ThreadExceededException();
						}
						chosenDir = fileChooser.getSelectedFile();
						
						// load file list
						loader = new FileListLoader(new DistanceConnector(fileChooser.getSelectedFile().getAbsolutePath()), settings);
					} catch (DirectoryNotFoundException e) {
						e.printStackTrace();
						// The return still runs the finally block, so the settings panel is
						// unblocked.
						return;
					} catch (InvalidDistanceFileException e) {
						e.printStackTrace();
						return;
					}				
				}
				else
					loader = new FileListLoader(connector, settings);
				loader.setJProgressBar(pBar);
				
				// create application instance and execute it (starts loading and playback)
				App app = new App();
				app.evaluate(settings, loader, listPanel);
				
			} catch (ThreadExceededException e) {
				new Outputter(1).errln(Labeling.get("info.evaltool.i2"));
			} finally {
				// stop GUI and unblock settings panel
				console.getTextArea().setText("");
				pBar.setValue(0);
				settings.stopGUI();
				playergui.stop();
				listPanel.removeAllItems();
			}
		}
	}

	/**
	 * Close the Prompt and Stop the Thread
	 */
	public void closePrompt() {
		// if an evaluation is running, stop it
		if(th != null) {
			stopPressed(); // method of interface IPlayerListener
		}
	}
	
	private static String HowTo(){
		return Labeling.get("error.evaltool.e1");
	}
	
	private String getListIcon() {
		// Even count gives out.png, odd gives in.png.
		if(listCT % 2 == NOLIST)
			return "as/eval/util/ico/out.png";
		return "as/eval/util/ico/in.png";
	}

	/**
	 * Each click flips the parity and changes the width by CONSOLEWIDTH from the current size: 550
	 * becomes 300 when hidden, then 550 again.
	 */
	public void actionPerformed(ActionEvent e) {
		listCT++;		
		
		listButton.setIcon(new ImageIcon(getClass().getClassLoader().getResource(getListIcon())));
		
		console.setVisible(listCT % 2 == LIST);
		
		if(listCT % 2 == LIST)
			GUIConst.setSize(this, new Dimension(this.getSize().width + CONSOLEWIDTH, GUIHEIGHT));
		else
			GUIConst.setSize(this, new Dimension(this.getSize().width - CONSOLEWIDTH, GUIHEIGHT));
		
		this.repaint();
	}
}
