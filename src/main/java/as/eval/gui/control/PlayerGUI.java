package as.eval.gui.control;

import as.eval.gui.GUIConst;
import as.eval.util.Constant;
import as.eval.util.Labeling;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The player panel to contain player admonition buttons.
 * <p>
 * 1. play <br>
 * 2. pause<br>
 * 3. stop<br>
 * 4. repeat
 */
public class PlayerGUI extends JPanel implements ActionListener {
	/** Serialisation id */
	private static final long serialVersionUID = -8L;

	/*
	 * Action commands which will be set on the buttons to switch depending on
	 * the event caused by the press
	 */
	private static final String PLAY = "play", STOP = "stop", PAUSE = "pause",
			REPEAT = "repeat";
	/** Dimension for the button */
	private Dimension size = new Dimension(23, 23);
	/** Listener to enable communication with the logic behind the panel */
	private IPlayerListener listener;
	private JButton buttonPlay, buttonStop;
	/**
	 * Tracks whether the play button currently stands for resume; it is reset on every PLAY.
	 */
	private boolean _PAUSED = false;
	private AbstractButton buttonRepeat;

	/**
	 * Creates a new player panel and try to get any commands. Therefore the
	 * implementors of interface IPlayerListener should push everything into the
	 * listeners methods.
	 * 
	 * @param listener
	 *            The sender of any event done in this panel.
	 */
	public PlayerGUI(IPlayerListener listener) {
		super(new GridBagLayout());
		this.listener = listener;
		this.initGUI();
	}

	private void initGUI() {
		GridBagConstraints c = new GridBagConstraints();

		this.buttonPlay = new JButton();
		this.buttonPlay.setActionCommand(PLAY);
		// getResource returns null for a missing icon, and ImageIcon then throws
		// NullPointerException.
		this.buttonPlay.setIcon(new ImageIcon(getClass().getClassLoader()
				.getResource("as/eval/util/ico/media-playback-start.png")));
		this.buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
		this.buttonPlay.addActionListener(this);
		GUIConst.setSize(this.buttonPlay, this.size);
		this.add(this.buttonPlay, c);

		// Set after the play button was added, so only stop and repeat get the 10px left gap.
		c.insets = new Insets(0, 10, 0, 0);
		this.buttonStop = new JButton();
		this.buttonStop.setActionCommand(STOP);
		this.buttonStop.setIcon(new ImageIcon(getClass().getClassLoader()
				.getResource("as/eval/util/ico/media-playback-stop.png")));
		this.buttonStop.setToolTipText(Labeling.get("tip.player.t2"));
		this.buttonStop.addActionListener(this);
		GUIConst.setSize(this.buttonStop, this.size);
		this.add(this.buttonStop, c);

		this.buttonRepeat = new JToggleButton();
		this.buttonRepeat.setActionCommand(REPEAT);
		this.buttonRepeat.setIcon(new ImageIcon(getClass().getClassLoader()
				.getResource("as/eval/util/ico/media-playback-repeat.png")));
		this.buttonRepeat.setToolTipText(Labeling.get("tip.player.t3"));
		this.buttonRepeat.addActionListener(this);
		// Repeat state lives in the static Constant.REPEAT_PLAYBACK and is written back on each
		// toggle.
		this.buttonRepeat.setSelected(Constant.REPEAT_PLAYBACK);
		GUIConst.setSize(this.buttonRepeat, this.size);
		this.add(this.buttonRepeat, c);

		this.buttonStop.setFocusPainted(true);
	}

	public void actionPerformed(ActionEvent e) {
		// The listener is notified before the buttons change; a null listener throws here.
		if (e.getActionCommand().equals(PLAY)) {
			this.listener.playPressed();
			this._PAUSED = false;
			this.buttonPlay.setIcon(new ImageIcon(getClass().getClassLoader()
					.getResource("as/eval/util/ico/media-playback-pause.png")));
			this.buttonPlay.setToolTipText(Labeling.get("tip.player.t4"));
			// From now on the same button sends PAUSE until stop() restores PLAY.
			this.buttonPlay.setActionCommand(PAUSE);
			this.buttonStop.requestFocusInWindow();
		} else if (e.getActionCommand().equals(STOP)) {
			this.listener.stopPressed();
			// _PAUSED is not cleared here; the next PLAY press clears it.
			this.stop();
		} else if (e.getActionCommand().equals(PAUSE)) {
			// Called on both pause and resume, so the listener must treat it as a toggle.
			this.listener.pausePressed();
			// First press shows the start icon (paused), the second shows the pause icon again.
			if (!this._PAUSED) {
				this.buttonPlay
						.setIcon(new ImageIcon(getClass().getClassLoader()
								.getResource(
										"as/eval/util/ico/media-playback-start.png")));
				this.buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
			} else {
				this.buttonPlay
						.setIcon(new ImageIcon(getClass().getClassLoader()
								.getResource(
										"as/eval/util/ico/media-playback-pause.png")));
				this.buttonPlay.setToolTipText(Labeling.get("tip.player.t4"));
			}
			this._PAUSED = !this._PAUSED;
			this.buttonPlay.requestFocusInWindow();
		} else if (e.getActionCommand().equals(REPEAT)) {
			Constant.REPEAT_PLAYBACK = this.buttonRepeat.isSelected();
		}
	}

	/**
	 * Will stop the player control by resetting the button images of the play
	 * buttons.
	 */
	public void stop() {
		// Resets the buttons only and never calls the listener, so it can be used when playback
		// ends without a button press.
		this.buttonPlay.setIcon(new ImageIcon(getClass().getClassLoader()
				.getResource("as/eval/util/ico/media-playback-start.png")));
		this.buttonPlay.setToolTipText(Labeling.get("tip.player.t1"));
		this.buttonPlay.requestFocusInWindow();
		this.buttonPlay.setActionCommand(PLAY);
	}
}
