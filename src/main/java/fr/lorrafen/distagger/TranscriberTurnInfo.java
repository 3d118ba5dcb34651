/*
 * Collects one turn's text per speaker. The list fixes the speaker order and the map holds each
 * speaker's accumulated text. Text is appended by speaker index or by name, and clean drops
 * speakers whose text is still empty. toString writes one line per speaker in order, the name and
 * then the trimmed text.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TranscriberTurnInfo {
	private final List<String> speakers;
	private final Map<String, String> transcripts;

	public TranscriberTurnInfo(List<String> speakers) {
		this.speakers = new ArrayList<String>(speakers);
		transcripts = new HashMap<String, String>();
		for (String speaker : this.speakers) {
			transcripts.put(speaker, "");
		}
	}
	public TranscriberTurnInfo() {
		this.speakers = new ArrayList<String>();
		transcripts = new HashMap<String, String>();
	}
	
	/**
	 * Names are split on single spaces. A repeated name appears twice in the list but shares one
	 * map entry.
	 */
	public TranscriberTurnInfo(String speakers) {
		this.speakers = new ArrayList<String>(Arrays.asList(speakers.split(" ")));
		transcripts = new HashMap<String, String>();
		for (String speaker : this.speakers) {
			transcripts.put(speaker, "");
		}
	}

	public List<String> getSpeakers() {
		return speakers;
	}

	public void addText(int speaker, String txt) {
		// Index-based appends join with a space, trim, and turn every "- " into "/ " across the
		// whole accumulated text, so "bon- alors" becomes "bon/ alors".
		transcripts.put(speakers.get(speaker), (transcripts.get(speakers.get(speaker)) + " " + txt).trim().replaceAll("- ", "/ "));
	}
	public void addText(String speaker, String txt) {
		// Name-based appends do no dash replacement and no outer trim, so stored text begins with
		// a space; getText and toString trim it away.
		transcripts.put(speaker, transcripts.get(speaker) + " " + txt.trim());
	}
	public void clean() {
		// Names are gathered first and removed after the scan so the indexed loop never sees the
		// list shrink.
		List<String> speakersToRemove = new LinkedList<String>();
		for (int i = 0; i < speakers.size(); i++) {
			String speaker = speakers.get(i);
			if (transcripts.get(speaker).isEmpty())
				speakersToRemove.add(speaker);
		}
		for (String speaker : speakersToRemove) {
			speakers.remove(speaker);
			transcripts.remove(speaker);
		}
	}

	public String toString() {
		String txt = "";
		for (int i = 0; i < speakers.size(); i++) {
			String locTxt = transcripts.get(speakers.get(i));
			txt += speakers.get(i) + " " + locTxt.trim() + "\n";
		}
		return txt;
	}
	public String toString(String speaker) {
		String txt = "";
		String locTxt = transcripts.get(speaker);
		txt += speaker + " " + locTxt.trim() + "\n";
		return txt;
	}
	
	public boolean contains(String speaker) {
		return transcripts.containsKey(speaker);
	}
	public String getText(String speaker) {
		return transcripts.get(speaker).trim();
	}
	public String getFirstSpeaker() {
		if (speakers.isEmpty())
			return null;
		return speakers.get(0);
	}
	/**
	 * Returns the first listed speaker that differs from the given one, or null when every speaker
	 * equals it.
	 */
	public String getNotSpeaker(String speaker) {
		for (String sp : speakers) {
			if (!sp.equals(speaker))
				return sp;
		}
		return null;
	}
	public boolean withOverlapping() {
		return speakers.size() > 1;
	}
	public boolean isEmpty() {
		return speakers.size() == 0;
	}
	public int speakerCount() {
		return speakers.size();
	}
}
