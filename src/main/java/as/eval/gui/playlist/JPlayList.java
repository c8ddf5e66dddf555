package as.eval.gui.playlist;

import as.eval.audio.rep.AudioFile;
import as.eval.audio.rep.IAudioFileCollection;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The playlist panel shows the loaded files by name in load order, marks the
 * playing and the finished ones, and a double-click on a file lets the
 * collection play it next.
 */
public class JPlayList extends JPanel implements ListContentProvider {

	private static final long serialVersionUID = 1L;

	private DefaultListContentProvider model = new DefaultListContentProvider();
	private JList<AudioFile> list = new JList<AudioFile>(model);
	private IAudioFileCollection collection;

	public JPlayList() {
		super(new GridLayout(1, 1));
		list.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> l, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				AudioFile file = (AudioFile) value;
				super.getListCellRendererComponent(l, (file.isActive() ? "> " : "  ")
						+ file.getUrl().getName(), index, isSelected, cellHasFocus);
				setEnabled(!file.isFinished());
				return this;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && list.getSelectedValue() != null)
					collection.setNext(list.getSelectedValue());
			}
		});
		add(new JScrollPane(list));
	}

	public void register(IAudioFileCollection collection) {
		this.collection = collection;
	}

	public void addElement(AudioFile file) {
		model.addElement(file);
	}

	public void update(int index0, int index1) {
		model.update(index0, index1);
	}

	/**
	 * Clears the list when a run ends.
	 */
	public void removeAllItems() {
		model.removeAllElements();
	}
}
