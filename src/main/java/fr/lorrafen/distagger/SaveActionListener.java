/*
 * Saves the configuration when its Swing action fires, asking for a file only when needed.
 */
package fr.lorrafen.distagger;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveActionListener implements ActionListener {
	private AnneConfiguration config;
	private boolean saveAs;
	private Component parent;
	public SaveActionListener(AnneConfiguration config, boolean saveAs, Component parent) {
		this.config = config;
		this.saveAs = saveAs;
		this.parent = parent;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		File file = config.getConfig();
		// A file is chosen when no configuration file is known yet or when the action is a
		// save-as.
		if(file == null || saveAs) { 
			JFileChooser chooser = new JFileChooser(DistaggerMain.CURRENT_DIR);
			// Cancelling the dialog, or approving with no file selected, leaves the configuration
			// unsaved.
			if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
				return;
			file = chooser.getSelectedFile();
			if(file == null)
				return;
		}
		
		try {
			config.save(file.getAbsolutePath());
		} catch (IOException e) {
			// Save errors are shown to the user in a dialog, not thrown.
			JOptionPane.showMessageDialog(parent, e.getMessage());
		}
	}

}
