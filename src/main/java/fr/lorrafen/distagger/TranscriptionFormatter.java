/*
 * Converts a Transcriber XML file into a text file named after it with ".val" appended. The file
 * holds a <deb id=...> header, one line per speaker per turn, and a <fin id=...> footer. Each Turn
 * element becomes a TranscriberTurnInfo, and the turns pass through a three-turn window that
 * normally writes its oldest turn. The pattern A alone, then A and B, then B alone is instead
 * merged into one two-speaker turn with |- and -| marks. The two turns still held at the end are
 * written last.
 */
package fr.lorrafen.distagger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;

public class TranscriptionFormatter {
	/**
	 * Text before any Who child goes to speaker index 0. Each Who sets the index from its
	 * one-based nb attribute, and later text nodes go to that speaker until the next Who. Returns
	 * null when the turn has no speaker attribute, and speakers left without text are removed.
	 */
	private static TranscriberTurnInfo transcriberToValibelTurn(Element turn) {
		String speakerData = turn.getAttributeValue("speaker");
		if (speakerData == null)
			return null;
		TranscriberTurnInfo turnInfo = new TranscriberTurnInfo(speakerData);
		int speakerIndex = 0;
		for (Object child : turn.getContent()) {
			if (child instanceof Element) {
				Element who = (Element) child;
				if (who.getName().equals("Who")) {
					speakerIndex = Integer.parseInt(who.getAttributeValue("nb")) - 1;
					turnInfo.addText(speakerIndex, who.getTextTrim());
				}
			}
			if (child instanceof Text) {
				Text text = (Text) child;
				if (!text.getTextTrim().isEmpty())
					turnInfo.addText(speakerIndex, text.getTextTrim());
			}
		}
		turnInfo.clean();
		return turnInfo;
	}
	
	/**
	 * True except when the three turns have one, two and one speakers and the outer two are
	 * different people who both appear in the middle turn. For example, A, then A B, then B gives
	 * false.
	 */
	private static boolean isDefaultProcess(TranscriberTurnInfo prevPrevTurn, TranscriberTurnInfo prevTurn, TranscriberTurnInfo curTurn) {
		int nbPrevPrev = prevPrevTurn.speakerCount();
		int nbPrev = prevTurn.speakerCount();
		int nbCur = curTurn.speakerCount();

		if (nbPrevPrev == 1 && nbPrev == 2 && nbCur == 1) {
			String prevPrevSpeaker = prevPrevTurn.getFirstSpeaker();
			String curSpeaker = curTurn.getFirstSpeaker();
			if (!prevPrevSpeaker.equals(curSpeaker) && prevTurn.contains(prevPrevSpeaker) && prevTurn.contains(curSpeaker))
				return false;
		}
		return true;
	}
	
	/**
	 * Returns the next (prevPrev, prev) pair. Normally the window shifts by one and the oldest
	 * turn is written. The write is skipped when that turn is empty, which happens only for the
	 * first turns or right after a merge.
	 */
	private static List<TranscriberTurnInfo> processTurn(TranscriberTurnInfo prevPrevTurn, TranscriberTurnInfo prevTurn, TranscriberTurnInfo curTurn, Writer bw) throws IOException {
		List<TranscriberTurnInfo> result = new ArrayList<TranscriberTurnInfo>();
		result.add(prevTurn);
		result.add(curTurn);
		
		if (prevPrevTurn.isEmpty()) {
			return result;
		}

		if (isDefaultProcess(prevPrevTurn, prevTurn, curTurn)) { //using the default process
			bw.write(prevPrevTurn.toString());
		} else { //speaker A, overlap of A and B, speaker B: merged into one overlapping turn
			String prevPrevSpeaker = prevPrevTurn.getFirstSpeaker();
			String curSpeaker = curTurn.getFirstSpeaker();
			
 			TranscriberTurnInfo newTurn = new TranscriberTurnInfo(prevPrevSpeaker + " " + curSpeaker);
			// Each speaker's middle-turn text is attached to that speaker's own turn. For example,
			// "A1 |- A2" for the first speaker and "B2 -| B3" for the second.
			newTurn.addText(prevPrevSpeaker, prevPrevTurn.getText(prevPrevSpeaker) + " |- " + prevTurn.getText(prevPrevSpeaker));
			newTurn.addText(curSpeaker, prevTurn.getText(curSpeaker) + " -| " + curTurn.getText(curSpeaker));
			bw.write(newTurn.toString());
			
			// Both held turns are reset to empty so the three merged turns are never written again
			// and the next two turns only refill the window.
			result = new ArrayList<TranscriberTurnInfo>();
			result.add(new TranscriberTurnInfo());
			result.add(new TranscriberTurnInfo());
		}
		return result;
	}

	public static void transcriberToValibel(String trsFile) throws JDOMException, IOException {
		SAXBuilder sxb = new SAXBuilder(false);
		
		// Validation is off. Only Turn elements directly under a Section of the Episode are read.
		Element episode = sxb.build(new File(trsFile)).getRootElement().getChild("Episode");
		List<TranscriberTurnInfo> turns = new LinkedList<TranscriberTurnInfo>();
		for (Object object : episode.getChildren("Section")) {
			for (Element turn : (List<Element>) (((Element) object)
					.getChildren("Turn"))) {
				TranscriberTurnInfo tmp = transcriberToValibelTurn(turn);
				if (tmp != null && !tmp.isEmpty())
					turns.add(tmp);
			}
		}
		// Opened once the input is read, so a file that fails to parse leaves no output behind.
		Writer bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(trsFile + ".val"), "UTF-8"));
		try {
			bw.write("<deb id=\"" + trsFile + "\">\n");

			TranscriberTurnInfo prevPrevTurn = new TranscriberTurnInfo(),
					prevTurn = new TranscriberTurnInfo(), curTurn;

			for (Iterator<TranscriberTurnInfo> i = turns.iterator(); i.hasNext();) {
				curTurn = i.next();
				List<TranscriberTurnInfo> newValues = processTurn(prevPrevTurn, prevTurn, curTurn, bw);
				prevPrevTurn = newValues.get(0);
				prevTurn = newValues.get(1);
			}
			// The last two turns never reach the oldest place in the window, so they are written
			// here unless a merge emptied them.
			if (!prevPrevTurn.isEmpty())
				bw.write(prevPrevTurn.toString());
			if (!prevTurn.isEmpty())
				bw.write(prevTurn.toString());
			bw.write("<fin id=\"" + trsFile + "\">\n");
		} finally {
			bw.close();
		}
	}
}
