package fr.lorrafen.distagger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * To store the configuration of Anne.
 */
public class AnneConfiguration {
	private File config;
	private List<ConfigListener> listeners = new ArrayList<ConfigListener>();
	private List<File> texts = new ArrayList<File>();
	private File euh;
	private File meta;
	private File classes;
	private File inserts;
	private File outDir;
	private boolean toBeSaved = false;
	
	private static final String EUH = "EUH";
	private static final String CLASSES = "CLASSES";
	private static final String INSERTS = "INSERTS";
	private static final String OUT = "OUT";
	private static final String TEXTS = "TEXTS";
	private static final String META = "META";

	/**
	 * Create configuration.
	 * The status is set to 'cleaned'.
	 */
	public AnneConfiguration()
	{
		// The listener list is still empty here, so this call only clears the to-be-saved flag.
		fireConfigCleaned();
	}

	/**
	 * Load files into the configuration
	 * @param fileName Configuration file that describes the text to be tagged and the resource files to be used
	 * @throws IOException
	 * @throws AnneException
	 */
	public void load(String fileName) throws IOException, AnneException
	{
		config = new File(fileName);
		// Each entry read calls a setter that fires configChanged. The configLoaded event that
		// follows clears the flag again, so a freshly loaded file is not marked to be saved.
		loadConfigurationFile(fileName);
		fireConfigLoaded();
	}
	
	private void loadConfigurationFile(String fileName) throws IOException, AnneException
	{
		// The file is read as UTF-8, the same encoding write uses.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		try
		{
			String line = null;
			while ((line = br.readLine()) != null)
			{
				// Each line is "KEY;value", or "TEXTS;a;b;...". Paths therefore cannot contain ';'.
				String[] split = line.split(";");
				if (split.length > 0)
				{
					String type = split[0];
					if (type.equals(TEXTS))
					{
						// Texts are appended to the current list, not swapped in. Each one fires
						// configChanged.
						for (int i = 1; i < split.length; i++)
						{
							add(new File(split[i]));
						}
						continue;
					}

					// Any other line, blank ones included, must have exactly two fields or the whole
					// load fails. Unknown keys with two fields are ignored.
					if (split.length != 2)
					{
						throw new AnneException("Configuration in " + fileName + " is not in good format.");
					}

					File resource = new File(split[1]);
					if (type.equals(EUH))
					{
						setEuh(resource);
					}

					if (type.equals(CLASSES))
					{
						setClasses(resource);
					}

					if (type.equals(OUT))
					{
						setOutDir(resource);
					}

					if (type.equals(INSERTS))
					{
						setInserts(resource);
					}

					if (type.equals(META))
					{
						setMeta(resource);
					}
				}
			}
		}
		finally
		{
			br.close();
		}
	}

	/**
	 * Add a configuration listener.
	 * This listener will be passed each config event.
	 * @param configListener Listener to be added
	 */
	public void addConfigListener(ConfigListener configListener)
	{
		listeners.add(configListener);
	}
	
	/**
	 * Notify the listeners that the configuration has been changed.
	 * The status is set to 'to be saved'.
	 */
	protected void fireConfigChanged()
	{
		// The flag is set before notifying, so listeners already see isToBeSaved() return true.
		toBeSaved = true;
		for (ConfigListener l : listeners)
		{
			l.configChanged();
		}
	}
	
	/**
	 * Notify the listeners that the configuration has been cleaned.
	 * The status s set to 'clean'.
	 */
	protected void fireConfigCleaned()
	{
		toBeSaved = false;
		for (ConfigListener l : listeners)
		{
			l.configCleaned();
		}
	}
	
	/**
	 * Notify the listeners that the configuration has been loaded.
	 * The status s set to 'clean'.
	 */
	protected void fireConfigLoaded()
	{
		toBeSaved = false;
		for (ConfigListener l : listeners)
		{
			l.configLoaded();
		}
	}
	
	/**
	 * Notify the listeners that the configuration has been saved.
	 * The status s set to 'clean'.
	 */
	protected void fireConfigSaved()
	{
		toBeSaved = false;
		for (ConfigListener l : listeners)
		{
			l.configSaved();
		}
	}
	
	/**
	 * @return 'true' if the configuration is to be saved (so that it is yielded out of date), 'false' otherwise.
	 */
	public boolean isToBeSaved()
	{
		return toBeSaved;
	}

	/**
	 * @return Classes lexicon file
	 */
	public File getClasses()
	{
		return classes;
	}

	/**
	 * Set classes lexicon file
	 * @param classes File to be used as classes lexicon for the annotation tool
	 */
	public void setClasses(File classes)
	{
		this.classes = classes;
		fireConfigChanged();
	}

	/**
	 * @return The configuration file
	 */
	public File getConfig()
	{
		return config;
	}

	/**
	 * Set the configuration file
	 * @param config file to be used by the annotation tool
	 */
	public void setConfig(File config)
	{
		// No event is fired and the to-be-saved flag is left as it is.
		this.config = config;
	}

	/**
	 * @return The euh lexicon
	 */
	public File getEuh()
	{
		return euh;
	}
	
	/**
	 * Set the euh lexicon
	 * @param euh File to use as the euh lexicon
	 */
	public void setEuh(File euh)
	{
		this.euh = euh;
		fireConfigChanged();
	}

	/**
	 * @return The inserts lexicon
	 */
	public File getInserts()
	{
		return inserts;
	}

	/**
	 * Set the inserts lexicon
	 * @param inserts file to use as the inserts lexicon
	 */
	public void setInserts(File inserts)
	{
		this.inserts = inserts;
		fireConfigChanged();
	}

	/**
	 * @return the metas lexicon
	 */
	public File getMeta()
	{
		return meta;
	}

	/**
	 * Set the metas lexicon
	 * @param meta file to use as the metas lexicon
	 */
	public void setMeta(File meta)
	{
		this.meta = meta;
		fireConfigChanged();
	}

	/**
	 * @return Names of input text files (i.e. file to be annotated).
	 */
	public List<File> getTexts()
	{
		// Returns the live list. Changes made through it fire no event.
		return texts;
	}

	/**
	 * 
	 * @return The output directory
	 */
	public File getOutDir()
	{
		return outDir;
	}

	/**
	 * Set the output directory
	 * @param outDir Output directory
	 */
	public void setOutDir(File outDir)
	{
		this.outDir = outDir;
		fireConfigChanged();
	}

	/**
	 * Add a text file to the configuration
	 * @param file File to add
	 */
	public void add(File file) {
		texts.add(file);
		fireConfigChanged();
	}

	/**
	 * Remove a text from the configuration with respect to its position
	 * @param index position
	 */
	public void remove(int index) {
		texts.remove(index);
		fireConfigChanged();
	}

	/**
	 * Empties the configuration as a new one is: no configuration file, no resource file, no
	 * output directory and no texts.
	 */
	public void clear() {
		config = euh = meta = classes = inserts = outDir = null;
		// Clearing fires configCleaned, not configChanged, so the flag ends up false.
		for (int i = texts.size() - 1; i >= 0; i--)
		{
			texts.remove(i);
		}
		fireConfigCleaned();
	}

	/**
	 * Save texts list in the file represented by its path.
	 * @param fileName File name
	 */
	public void save(String fileName) throws IOException
	{
		this.write(fileName);
		// The config file is recorded only after the write succeeded.
		setConfig(new File(fileName));
		fireConfigSaved();
	}

	/**
	 * Write texts list in the file represented by its path.
	 * @param fileName File name
	 */
	public void write(String fileName) throws FileNotFoundException, IOException
	{
		OutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
		write(out);
		out.close();
		fireConfigSaved();
	}

	/**
	 * Write texts list in the standard output.
	 */
	public void write() throws FileNotFoundException, IOException
	{
		write(new BufferedOutputStream(System.out));
	}
	
	private void write(OutputStream out) throws IOException
	{
		// w is flushed, not closed, so the stream passed in stays open: it may be the standard
		// output.
		BufferedWriter w = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
		if (getEuh() != null) {
			w.append(EUH + ";" + getEuh() + "\n");
		}
		if (getClasses() != null) {
			w.append(CLASSES + ";" + getClasses() + "\n");
		}
		if (getOutDir() != null) {
			w.append(OUT + ";" + getOutDir() + "\n");
		}
		if (getInserts() != null) {
			w.append(INSERTS + ";" + getInserts() + "\n");
		}
		if (getMeta() != null) {
			w.append(META + ";" + getMeta() + "\n");
		}
		// The TEXTS line is always written, even with no texts. "TEXTS" alone loads back as an
		// empty list.
		w.append(TEXTS);
		for (File text : getTexts()) {
			w.append(";" + text);
		}
		w.append("\n");
		w.flush();
	}
}
