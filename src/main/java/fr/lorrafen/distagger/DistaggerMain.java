/*
 * Runs the distagger either as a Swing window or as a one-shot command-line job; both drive a
 * Preprocessor over text files with the same static AnneConfiguration. main parses flagged options
 * with JSAP. With none given it builds a frame whose menu and main panel edit that configuration,
 * and with any given it requires all six and processes one text file. The GUI rows and list read
 * and write the configuration and refresh through ConfigListener callbacks, so config must be set
 * before createMainPanel or createMenu runs. getOutputFileName names each result, placing it in
 * the output directory or beside its input with a "_norm" suffix.
 */
package fr.lorrafen.distagger;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPException;
import com.martiansoftware.jsap.JSAPResult;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.jdom.JDOMException;

public class DistaggerMain {

    /**
     * Shared by every listener and panel built here; main assigns it before building any GUI or
     * running the preprocessor.
     */
    private static AnneConfiguration config;
    /**
     * Absolute form of the working directory, used as the starting folder of every file chooser
     * opened here.
     */
    public final static String CURRENT_DIR = new File(".").getAbsolutePath();
    /**
     * Long option names; main reads each result under the same key it was registered with in
     * createJSAP.
     */
    private final static String EUH_OPT = "euh";
    private final static String CLASSES_OPT = "classes";
    private final static String INSERTS_OPT = "inserts";
    private final static String META_OPT = "meta";
    private final static String OUTDIR_OPT = "outdir";
    private final static String TEXT_OPT = "text";
    private final static String HELP_OPT = "help";

    /**
     * Lays out one file setting over two grid rows. The label spans columns 0 and 1 of row; in
     * row+1 the stretched field takes column 0, the optional Clear button column 1 and the browse
     * button column 2. Callers therefore advance their row counter by 2 per call.
     */
    private static void addFileComponent(JPanel panel, int row, JLabel label, 
	    JTextField field, JButton browse, JButton clean) {
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.insets = new Insets(5,5,5,5);
	
	constraints.gridy = row;
	constraints.gridwidth = 2;
	constraints.gridx = 0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	panel.add(label,constraints);

	constraints.gridy = row+1;
	constraints.gridwidth = 1;
	panel.add(field,constraints);
	// Buttons keep their preferred size; only the label and field stretch.
	constraints.fill = GridBagConstraints.NONE;
	if (clean != null) {
	    constraints.gridx = 1;
	    constraints.anchor = GridBagConstraints.WEST;
	    panel.add(clean,constraints);
	}
	constraints.gridx = 2;
	constraints.gridwidth = 1;
	constraints.anchor = GridBagConstraints.EAST;
	panel.add(browse,constraints);
    }

    /**
     * Builds a row for a single file, so its chooser lets only files be picked and it has no Clear
     * button.
     */
    private static void createAndAddFileComponent(int row, final JPanel panel,
	    final GUIOperations operations, String title) {
	createAndAddFileComponent(row, panel, operations, title, false);
    }

    /**
     * Links one GUI row to one configuration setting through operations: the field only mirrors
     * the setting, browse writes it, and dir switches the chooser to folders and adds a Clear
     * button.
     */
    private static void createAndAddFileComponent(int row, final JPanel panel,
	    final GUIOperations operations, String title, final boolean dir) {
	JButton browse = new JButton("...");
	JButton clean = null;
	final JTextField field = new JTextField();
	// Disabled so no path can be typed; the text changes only when the configuration reports an
	// event to the listener below.
	field.setEnabled(false);
	if (dir) {
	    clean = new JButton("Clear");
	}

	// Keeps the field in step with the configuration: a change or load re-reads the setting, a
	// clear empties it, and a save leaves it as is.
	config.addConfigListener(new ConfigListener() {

	    // An unset setting shows as an empty field instead of failing on null.
	    private String getFilename(File file) {
		if (file == null)
		    return "";
		else
		    return file.getAbsolutePath();
	    }

	    private void update() {
		field.setText(getFilename(operations.getFile(config)));
	    }

	    @Override
	    public void configChanged() {
		update();
	    }

	    @Override
	    public void configCleaned() {
		field.setText("");
	    }

	    @Override
	    public void configLoaded() {
		update();
	    }

	    @Override
	    public void configSaved() {
	    }
	});

	browse.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent event) {
		JFileChooser chooser = new JFileChooser(CURRENT_DIR);
		// Once a configuration file is known, browsing starts in its folder rather than the
		// working directory.
		if (config.getConfig() != null)
		    chooser.setCurrentDirectory(config.getConfig().getParentFile());
		if (dir)
		    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		else
		    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION)
		    return;
		File file = chooser.getSelectedFile();
		if (file == null)
		    return;
		// The field isn't written here; it shows the new path only once the configuration notifies
		// the listener above.
		operations.setFile(config, file);
	    }

	});

	if (clean != null) {
	    clean.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent event) {
		    // Only the output directory row is created with dir true, so Clear always unsets the
		    // output directory; getOutputFileName then puts results beside their inputs.
		    config.setOutDir(null);
		}

	    });
	}

	addFileComponent(panel, row, new JLabel(title), field, browse, clean);
    }

    /**
     * Example: outdir /out, file /data/a.txt, suffix "_norm" gives /out/a_norm; with no outdir it
     * gives /data/a_norm. A name with no dot just gets the suffix appended, whatever dots its
     * folders hold.
     */
    private static String getOutputFileName(File file, String string) {
	File outdir = config.getOutDir();
	String output;
	if (outdir == null)
	    output = file.getAbsolutePath();
	else
	    output = outdir.getAbsolutePath() + "/" + file.getName();
	// output.length() minus the name length is where the name starts: /out/a.txt (10 chars) minus
	// a.txt (5) gives 5, and the dot at index 6 passes, so .txt is cut. With no dot lastIndexOf
	// gives -1, which fails the test.
	int index = output.lastIndexOf('.');
	if (index >= output.length() - file.getName().length())
	    output = output.substring(0, index);
	return output + string;
    }

    /**
     * Builds the main panel: five file rows, then the list of texts to process with Add, Remove
     * and Preprocess beside it. It reads the static config, so main must have set it first.
     */
    public static JPanel createMainPanel() {
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	int row = 0;
	Dimension dim = new Dimension(150,200);

	/* File choosers : euh, classes, inserts, meta, output directory */
	createAndAddFileComponent(row, panel, GUIOperations.EUH, "Euh class:"); 
	// Each file row takes two grid rows, so after five rows the list starts at row 10.
	row +=2;
	createAndAddFileComponent(row, panel, GUIOperations.CLASSES, "Equivalence classes for self-correction:"); 
	row +=2;
	createAndAddFileComponent(row, panel, GUIOperations.INSERTS, "Inserts in disfluencies:"); 
	row +=2;
	createAndAddFileComponent(row, panel, GUIOperations.META, "Meta annotation:"); 
	row +=2;
	createAndAddFileComponent(row, panel, GUIOperations.OUT, "Output directory:", true); 
	row +=2;
	int xlist = row;
	// The list's model wraps config; Add and Remove below edit the configuration and never touch
	// the list itself.
	AnneListAdapter listAdapter = new AnneListAdapter(config);
	final JList list = new JList(listAdapter);
	list.setCellRenderer(new DefaultListCellRenderer() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public Component getListCellRendererComponent(JList list,
		    Object value, int index, boolean isSelected,
		    boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected,
			cellHasFocus);
		// Each entry is a File, shown as name [parent folder], e.g. a.txt [/data].
		File file = (File) value;
		setText(file.getName() + " [" + file.getParent() + "]");
		return this;
	    }

	});
	JScrollPane scroll = new JScrollPane(list);
	scroll.setMinimumSize(dim);

	JButton add = new JButton("Add...");
	add.addActionListener(new ActionListener() {
	    @Override
	    public void actionPerformed(ActionEvent event) {
		JFileChooser chooser = new JFileChooser(CURRENT_DIR);
		if (chooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION)
		    return;
		File file = chooser.getSelectedFile();
		if (file == null)
		    return;
		// Adds the chosen file to the texts that Preprocess will run over.
		config.add(file);
	    }

	});
	JButton remove = new JButton("Remove");
	remove.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent event) {
		if (list.getSelectedIndices().length == 0)
		    return;
		int [] selected = list.getSelectedIndices();
		// Removes from the highest selected index down so each removal leaves the lower indices
		// valid; with {1, 3}, removing 1 first would shift the item at 3 to 2.
		for (int i=selected.length-1;i>=0;i--) {
		    config.remove(selected[i]);
		}
	    }

	});

	JButton preprocess = new JButton("Preprocess");
	preprocess.addActionListener(new ActionListener() {

	    // The four input files are required; the output directory may stay unset, in which case
	    // results are written next to each text.
	    private boolean areValidArguments() {
		if (config.getClasses() == null)
		    return false;
		if (config.getEuh() == null)
		    return false;
		if (config.getInserts() == null)
		    return false;
		if (config.getMeta() == null)
		    return false;
		return true;
	    }

	    @Override
	    public void actionPerformed(ActionEvent event) {
		Preprocessor processor = new Preprocessor(config);
		if (!areValidArguments()) {
		    JOptionPane.showMessageDialog(panel, 
			    "Missing classes, insertions or/and euh files!");
		    return;
		}
		// Each text is processed and written on its own; a failure shows its message and the loop
		// goes on with the next text.
		for (File file : config.getTexts()) {
		    try {
			processor.preprocess(file);
			processor.write(getOutputFileName(file,"_norm"));
		    } catch (IOException e) {
			JOptionPane.showMessageDialog(panel, e.getMessage()); 
		    } catch (AnneException e) {
			JOptionPane.showMessageDialog(panel, e.getMessage()); 
		    } catch (JDOMException e) {
			JOptionPane.showMessageDialog(panel, e.getMessage()); 
		    }
		}
	    }

	});

	// The list spans rows 10 to 13 in column 0; Add and Remove take rows 10 and 11 across columns
	// 1 and 2, and Preprocess sits at row 13, anchored to the bottom.
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.fill = GridBagConstraints.BOTH;
	constraints.insets = new Insets(5,5,5,5);
	constraints.gridx = 0;
	constraints.gridy = xlist;
	constraints.gridheight = 4;
	constraints.gridwidth = 1;
	panel.add(scroll,constraints);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridheight = 1;
	constraints.gridx = 1;
	constraints.gridwidth = 2;
	panel.add(add,constraints);

	constraints.gridy++;
	panel.add(remove,constraints);

	constraints.gridy+=2;
	constraints.anchor = GridBagConstraints.SOUTH;
	panel.add(preprocess, constraints);

	return panel;
    }

    /**
     * Builds the Configuration menu; every item acts on the static config and reports failures in
     * dialogs over frame.
     */
    private static JMenuBar createMenu(final JFrame frame) {
	JMenuBar menu = new JMenuBar();
	JMenu configuration = new JMenu("Configuration");

	/* Configuration Menu */
	JMenuItem config_new = new JMenuItem("New");
	config_new.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent event) {
		// Clears the shared configuration in place, so every listener registered on it stays
		// attached.
		config.clear();
	    }

	});
	JMenuItem config_open = new JMenuItem("Open...");
	config_open.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent event) {
		JFileChooser chooser = new JFileChooser(CURRENT_DIR);
		if (chooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
		    return;

		File file = chooser.getSelectedFile();
		if (file == null)
		    return;
		// Any failure from load, whatever its type, becomes a message dialog and the window stays
		// open.
		try {
		    config.load(file.getAbsolutePath());
		} catch (Exception e) {
		    JOptionPane.showMessageDialog(frame, e.getMessage());
		} 
	    }

	});
	JMenuItem config_save = new JMenuItem("Save");
	// Save and SaveAs share SaveActionListener and differ only in its boolean argument.
	config_save.addActionListener(new SaveActionListener(config,false,frame));

	JMenuItem config_saveAs = new JMenuItem("SaveAs...");
	config_saveAs.addActionListener(new SaveActionListener(config,true,frame));

	configuration.add(config_new);
	configuration.add(config_open);
	configuration.add(config_save);
	configuration.add(config_saveAs);
	menu.add(configuration);

	JMenu help = new JMenu("Help");
	// The Help menu is shown but disabled and holds no items.
	help.setEnabled(false);
	/* Help Menu */
	menu.add(help);

	return menu;
    }

    /**
     * Registers seven optional string options; JSAP enforces none of them, so main itself decides
     * between GUI mode and requiring the full set.
     */
    private static JSAP createJSAP() throws JSAPException {
	JSAP jsap = new JSAP();

	FlaggedOption help = new FlaggedOption(HELP_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('h'); 
	help.setHelp("help");
	jsap.registerParameter(help);

	FlaggedOption euh = new FlaggedOption(EUH_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('e'); 
	euh.setHelp("Euh file path (required if another option is specified)");
	jsap.registerParameter(euh);

	FlaggedOption out = new FlaggedOption(OUTDIR_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('o'); 
	out.setHelp("Output directory path (required if another option is specified)");
	jsap.registerParameter(out);

	FlaggedOption insert = new FlaggedOption(INSERTS_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('i'); 
	insert.setHelp("Inserts file path (required if another option is specified)");
	jsap.registerParameter(insert);

	FlaggedOption classes = new FlaggedOption(CLASSES_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('c'); 
	classes.setHelp("Autocorrection class file path (required if another option is specified)");
	jsap.registerParameter(classes);

	FlaggedOption meta = new FlaggedOption(META_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('m'); 
	meta.setHelp("meta file path (required if another option is specified)");
	jsap.registerParameter(meta);

	FlaggedOption text = new FlaggedOption(TEXT_OPT)
	.setStringParser(JSAP.STRING_PARSER).setRequired(false) 
	.setShortFlag('t'); 
	text.setHelp("text (to process) file path (required if another option is specified)");
	jsap.registerParameter(text);

	return jsap;
    }

    /**
     * Prints usage and help to standard error and ends the process with status 1, so callers never
     * continue past it.
     */
    private static void usage(JSAP jsap) {
	System.err.print("Usage: ");
	System.err.print("java " + DistaggerMain.class.getCanonicalName() + " ");
	System.err.println(jsap.getUsage());
	System.err.print(jsap.getHelp());
	System.exit(1);
    }

    /**
     * No options at all opens the GUI; any option switches to batch mode, where all six file
     * options must be present.
     */
    public static void main(String [] args) throws JSAPException {
	JSAP jsap = createJSAP();
	JSAPResult res = jsap.parse(args);
	if (!res.success())
	    usage(jsap);
	String outdir = res.getString(OUTDIR_OPT);
	String euh = res.getString(EUH_OPT);
	String classes = res.getString(CLASSES_OPT);
	String inserts = res.getString(INSERTS_OPT);
	String text = res.getString(TEXT_OPT);
	String meta = res.getString(META_OPT);
	// Created before either branch so the GUI builders and the batch run share the static field.
	config = new AnneConfiguration();
	if (outdir == null && euh == null
		&& classes == null && inserts == null
		&& text == null && meta == null) {
	    /* No command-line arguments are passed : start GUI frame */
	    final JFrame frame = new JFrame("New");
	    // Lets the frame title react to configuration events.
	    config.addConfigListener(new TitleConfigListener(frame, config));
	    frame.setJMenuBar(createMenu(frame));
	    frame.setContentPane(createMainPanel());
	    frame.addWindowListener(new WindowAdapter() {

		@Override
		public void windowClosing(WindowEvent event) {
		    // Prompts only when there are unsaved changes. The window still closes whatever the
		    // answer, because of EXIT_ON_CLOSE.
		    if (!config.isToBeSaved())
			return;
		    if (JOptionPane.showConfirmDialog(frame, 
			"Do you want to save configuration before closing?", 
			"Saving confirmation", 
			JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Runs the plain save directly with a null event, outside any menu action.
			new SaveActionListener(config,false,frame).actionPerformed(null);
		    }
		}
		
	    });
	    
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setVisible(true);
	    frame.pack();
	} else {
	    // A single missing option ends the run through usage; e.g. -e and -o given alone are
	    // rejected.
	    if (outdir == null || euh == null
		    || classes == null || inserts == null
		    || text == null || meta == null)
		usage(jsap);
	    config.setClasses(new File(classes));
	    config.setEuh(new File(euh));
	    config.setInserts(new File(inserts));
	    config.setMeta(new File(meta));
	    config.setOutDir(new File(outdir));
	    // Batch mode handles exactly one text file, written under the output directory as its name
	    // with _norm in place of the extension.
	    File file = new File(text);
	    Preprocessor processor = new Preprocessor(config);
	    try {
		processor.preprocess(file);
		processor.write(getOutputFileName(file,"_norm"));
	    } catch (IOException e) {
		e.printStackTrace();
	    } catch (AnneException e) {
		e.printStackTrace();
	    } catch (JDOMException e) {
		e.printStackTrace();
	    }
	}
    }
}
