/*
 * Keeps a window title in step with the configuration. The title is the config file's name, or
 * "New" when there is no file, followed by " *" after a change. It is shown plain again once the
 * configuration is cleaned, loaded or saved.
 */
package fr.lorrafen.distagger;

import java.io.File;

import javax.swing.JFrame;

public class TitleConfigListener implements ConfigListener {
	private JFrame frame;
	private AnneConfiguration config;

	public TitleConfigListener(JFrame frame, AnneConfiguration config) {
		this.frame = frame;
		this.config = config;
	}

	private String getTitle() {
		String title = "New";
		// The file is read again on every event, so saving under a new name shows the new name.
		File configFile = config.getConfig();
		if (configFile != null)
			title = configFile.getName();
		return title;
	}

	private void setTitleWithStar() {
		frame.setTitle(getTitle() + " *");
	}
	private void setNormalTitle() {
		frame.setTitle(getTitle());
	}

	public void configChanged() {
		setTitleWithStar();
	}
	
	public void configCleaned() {
		setNormalTitle();
	}
	
	public void configLoaded() {
		setNormalTitle();
	}
	
	public void configSaved() {
		setNormalTitle();
	}
}
