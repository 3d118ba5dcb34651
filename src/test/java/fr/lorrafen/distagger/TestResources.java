package fr.lorrafen.distagger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.rules.TemporaryFolder;

/**
 * Writes the inputs of a test to its temporary folder.
 */
public class TestResources {

	public static File write(TemporaryFolder folder, String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		writer.write(text);
		writer.close();
		return file;
	}

	/**
	 * The euh list, classes, inserts and meta annotations that the tests share, set in a new
	 * configuration.
	 */
	public static AnneConfiguration configuration(TemporaryFolder folder) throws IOException {
		AnneConfiguration config = new AnneConfiguration();
		config.setEuh(write(folder, "euh.txt", "euh\nhum\n"));
		config.setClasses(write(folder, "classes.txt", "le la=le la\n"));
		config.setInserts(write(folder, "inserts.txt", "enfin\n"));
		config.setMeta(write(folder, "meta.txt", "//:Pause\n(rire):Rire\n"));
		return config;
	}
}
