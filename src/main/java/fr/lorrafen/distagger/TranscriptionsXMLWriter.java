/*
 * Builds a DOM tree of all transcriptions and writes it to a file. Under a transcriptions root
 * there is one transcription element per transcription, carrying its id. Inside it is a slot
 * element per slot, with id and speaker, holding one child per tag. The single document is created
 * in the constructor and shared with DefaultTagWriter, which creates the tag elements inside it.
 */
package fr.lorrafen.distagger;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TranscriptionsXMLWriter {
	private AnneTranscriptions transcriptions;
	private Document document;
	private AnneTagXMLWriter tagWriter;

	/**
	 * A parser configuration failure prints the error and exits with status 1, leaving no
	 * half-built writer.
	 */
	public TranscriptionsXMLWriter(AnneTranscriptions transcriptions) {
		try {
			this.transcriptions = transcriptions;
			// get a DOM document builder instance
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();

			// create the new document
			document = db.newDocument();
			tagWriter = new DefaultTagWriter(document);
		} catch (ParserConfigurationException e) {
			System.err.println(e);
			System.exit(1);
		}
	}

	/**
	 * The tag calls the writer method for its own class, so the element's shape depends on the tag
	 * type.
	 */
	private void addTag(AnneTag tag, Element parent) {
		parent.appendChild(tag.toXMLElement(tagWriter));
	}

	private void addSlot(Slot slot, Element parent) {
		// slot element
		Element element = document.createElement("slot");
		element.setAttribute("id", "" + slot.getId());
		element.setAttribute("speaker", slot.getSpeaker());
		// Tags come straight from getTags in list order, without the disfluency-aware iterator the
		// text writers use.
		for (AnneTag tag : slot.getTags()) {
			addTag(tag, element);
		}
		parent.appendChild(element);
	}

	private void addTranscription(Transcription transcription, Element parent) {
		Element element = document.createElement("transcription");
		element.setAttribute("id", transcription.getId());
		for (Slot slot : transcription.getSlots()) {
			addSlot(slot, element);
		}
		parent.appendChild(element);
	}

	/**
	 * Call once per instance: the root is appended to the shared document each time, and a DOM
	 * document accepts only one root element.
	 */
	public void write(String filename) {
		try {
			Element element = document.createElement("transcriptions");

			for (Transcription transcription : transcriptions.getTranscriptions()) {
				addTranscription(transcription, element);
			}

			document.appendChild(element);

			// Use a Transformer for output
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// A default Transformer copies the tree to the file as it stands, with no output
			// properties such as indentation set.
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(document);
			StreamResult result = new StreamResult(new File(filename));
			transformer.transform(source, result);
		} catch (TransformerConfigurationException e) {
			System.err.println(e);
			System.exit(1);
		} catch (TransformerException e) {
			System.err.println(e);
			System.exit(1);
		}
	}
}
