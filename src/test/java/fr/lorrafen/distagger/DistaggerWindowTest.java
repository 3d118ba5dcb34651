/*
 * Opens the editor window through main with no arguments and clicks its buttons and menu items by
 * their text. The event thread is synchronized with invokeLater, invokeAndWait and polling for
 * modal dialogs. One scenario opens a configuration file, preprocesses it, edits it, saves it and
 * resets it, checking the title, fields, text list, files and messages after each step.
 */
package fr.lorrafen.distagger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor window that main opens; README's test command gives it a display.
 */
public class DistaggerWindowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private JFrame frame;

	/**
	 * The component of the frame, its menus included, whose text is the given one.
	 */
	private static Component find(Container container, String text) {
		// A JMenu keeps its items in its popup, so they are reached through getMenuComponents
		// rather than getComponents.
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents()
				: container.getComponents();
		for (Component child : children) {
			if ((child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
					|| (child instanceof JTextComponent && text.equals(((JTextComponent) child).getText())))
				return child;
			// The search is depth first and returns the first match in component order.
			Component found = child instanceof Container ? find((Container) child, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Clicks on the event thread without waiting, since the click may open a modal dialog.
	 */
	private void click(String text) throws Exception {
		final AbstractButton button = (AbstractButton) find(frame, text);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Waits until the events already queued have run.
	 */
	private static void sync() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * The content of the modal dialog that the last click opened: a file chooser or a message.
	 */
	private static Component dialog() throws Exception {
		// Polls up to 100 times at 100 ms intervals, about ten seconds, for a showing dialog.
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					return ((JDialog) window).getContentPane().getComponent(0);
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog");
	}

	private static void choose(final File file) throws Exception {
		final JFileChooser chooser = (JFileChooser) dialog();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				// approveSelection closes the chooser as if its approve button were pressed. The
				// sync that follows lets the window's reaction run before the caller asserts.
				chooser.approveSelection();
			}
		});
		sync();
	}

	private static void closeMessage(String message) throws Exception {
		JOptionPane pane = (JOptionPane) dialog();
		assertEquals(message, pane.getMessage());
		// Disposing the message window ends the modal wait, so the window's pending action can go
		// on.
		SwingUtilities.getWindowAncestor(pane).dispose();
		sync();
	}

	@Test
	public void windowEditsSavesAndPreprocessesItsConfiguration() throws Exception {
		AnneConfiguration resources = TestResources.configuration(folder);
		File out = folder.newFolder("out");
		File missing = new File(folder.getRoot(), "missing.txt");
		File text = TestResources.write(folder, "text.txt", "<deb id=\"w\">\nL1 le le chat\n<fin id=\"w\">\n");
		// The configuration lists a missing text before a real one, so preprocessing meets an
		// error first and must still handle the second text.
		File cfg = TestResources.write(folder, "window.cfg", "EUH;" + resources.getEuh() + "\nCLASSES;"
				+ resources.getClasses() + "\nINSERTS;" + resources.getInserts() + "\nMETA;" + resources.getMeta()
				+ "\nOUT;" + out + "\nTEXTS;" + missing + ";" + text + "\n");

		DistaggerMain.main(new String[0]);
		// The window that main opened is taken as the showing frame.
		for (Frame shown : Frame.getFrames())
			if (shown.isShowing())
				frame = (JFrame) shown;
		try {
			click("Open...");
			choose(cfg);
			assertEquals("window.cfg", frame.getTitle());
			for (File file : Arrays.asList(resources.getEuh(), resources.getClasses(), resources.getInserts(),
					resources.getMeta(), out))
				assertNotNull(file.getPath(), find(frame, file.getAbsolutePath()));
			JScrollPane scroll = null;
			// The text list is found as the scroll pane that shares a parent with the "Add..."
			// button.
			for (Component child : find(frame, "Add...").getParent().getComponents())
				if (child instanceof JScrollPane)
					scroll = (JScrollPane) child;
			final JList list = (JList) scroll.getViewport().getView();
			assertEquals(2, list.getModel().getSize());

			// The missing text shows its error, then the next one is still preprocessed.
			click("Preprocess");
			// The message shown is that of the file-not-found error for the missing text.
			closeMessage(missing.getAbsolutePath() + " (No such file or directory)");
			assertTrue(new File(out, "text_norm.snt").exists());
			assertTrue(new File(out, "text_norm.rha").exists());

			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					list.setSelectedIndex(0);
				}
			});
			click("Remove");
			// Remove drops the selected missing text and Clear empties the output folder field.
			// The title then gains " *" to mark unsaved changes.
			click("Clear");
			sync();
			assertEquals(Arrays.asList(text), Arrays.asList(list.getModel().getElementAt(0)));
			assertNull(find(frame, out.getAbsolutePath()));
			assertEquals("window.cfg *", frame.getTitle());

			// The first "..." button found sets the euh file, as the saved EUH line below shows.
			click("...");
			choose(text);
			assertNotNull(find(frame, text.getAbsolutePath()));
			click("Add...");
			choose(missing);
			assertEquals(2, list.getModel().getSize());

			click("Save");
			sync();
			assertEquals("window.cfg", frame.getTitle());
			// The saved file has no OUT line because the output folder was cleared.
			assertEquals(Arrays.asList("EUH;" + text, "CLASSES;" + resources.getClasses(),
					"INSERTS;" + resources.getInserts(), "META;" + resources.getMeta(), "TEXTS;" + text + ";" + missing),
					Files.readAllLines(cfg.toPath(), StandardCharsets.UTF_8));

			// New resets the title, the text list and the file fields. Preprocessing with no
			// resource files then shows a message instead of running.
			click("New");
			sync();
			assertEquals("New", frame.getTitle());
			assertEquals(0, list.getModel().getSize());
			assertNull(find(frame, text.getAbsolutePath()));
			click("Preprocess");
			closeMessage("Missing classes, insertions or/and euh files!");
		} finally {
			// Disposing in finally keeps a failed assertion from leaving the window open.
			frame.dispose();
		}
	}
}
