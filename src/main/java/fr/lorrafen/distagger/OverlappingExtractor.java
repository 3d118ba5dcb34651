package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the overlapping from a line of a transcription. It transforms the line in speaking slots that are added to the transcription.
 * The overlapping informations are stored in this object and used by the {@link Preprocessor}.
 *
 */
public class OverlappingExtractor {
	/**
	 * Group 1 is the first run of letters, digits or underscores after optional leading spaces.
	 */
	private static Pattern speaker = Pattern.compile("^ *([a-zA-Z0-9_]+)");
	
	private String overlappingStart = "\\|-";
	private String overlappingEnd = "-\\|";
	private String speakerDelimiter = "<[^>]*>";
	/**
	 * Matches everything outside the angle brackets, so splitting on it yields the speaker names.
	 * "a <B> b <C> c" gives "", "B", "C", aligned with the utterances "a ", " b ", " c " from
	 * speakerDelimiter.
	 */
	private String outsideSpeakerDelimiter = "(^[^<]*<)|(>[^<]*<)|(>[^<]*$)";
	
	/**
	 * Both counters run across the lines of one transcription, which gets its own extractor.
	 * currentSlot is the index of the next main slot and previousSlot that of the previous line's
	 * main slot.
	 */
	private int previousSlot = -1;
	private int currentSlot = 0;
	/**
	 * Set while an overlap opened on one line waits to be closed on a later line.
	 */
	private boolean inMultiLineOverlapping = false;

	private String getBackRefDelimiter(int reference) {
		return " @01#"+reference+"@ ";
	}
	
	private String getUniqueRefDelimiter(int reference, boolean first) {
		return " @00"+(first ? '0' : '1') +"#"+reference+"@ ";
	}
	
	private String getRefDelimiter(int begin, int end, boolean first) {
		String res = "@00"+(first ? '0' : '1');
		for(int i = begin; i<=end; i++) { 
			res += "#"+(i+1);
		}
		return res+"@";
	}
	
	private String getEndDelimiter(String extra) {
		return "@1"+extra+"@";
	}
	
	private String getBackRefOverlapping(String text, int reference, String extra) {
		return getBackRefDelimiter(reference)+text+getEndDelimiter(extra);
	}
	
	private String getRefOverlapping(String text, int begin, int end, boolean first) {
		return getRefDelimiter(begin, end, first)+text+getEndDelimiter("-|");
	}
	
	private String getUniqueRefOverlapping(String text, int reference, boolean first) {
		return getUniqueRefDelimiter(reference, first)+text+getEndDelimiter("");
	}
	
	private String getSlotSpeaker(String slot) {
		Matcher m = speaker.matcher(slot);
		if(m.find()) {
			return m.group(1);
		}
		return null;
	}

	/**
	 * A part split on "-|" may hold at most one end marker.
	 */
	private void testError(int count) throws AnneException {
		if(count > 2) {
			throw new AnneException("Too many terminating overlapping segment markers");
		}
	}
	
	private Slot createSpeakingSlot(String speaker, Transcription parentTranscription) {
		return new Slot(speaker, parentTranscription);
	}
	
	/**
	 * Text before the first <name> stays with the main speaker. Each <name> opens a new slot
	 * appended to the transcription, and its text is queued as a back reference to the main slot.
	 */
	private String extractInMiddleOverlappings(String fragment, Transcription parentTranscription, List<String> references) throws AnneException {
		 String [] slotUtterances = fragment.split(speakerDelimiter);
		 String [] slotSpeakers = fragment.split(outsideSpeakerDelimiter);
		 int len = slotUtterances.length;
		 if(len != slotSpeakers.length) 
			 throw new AnneException("Format problem");
		 if(len <= 1)
			 throw new AnneException("In middle Overlapping should not be empty!");
		 String res = slotUtterances[0]; 
		 int offset = references.size();
		 
		 for(int i = 1; i< slotUtterances.length; i++) {
			 Slot speakingSlot = createSpeakingSlot(slotSpeakers[i], parentTranscription);
			 references.add(getBackRefOverlapping(slotUtterances[i], currentSlot, ""));
			 parentTranscription.add(speakingSlot);
		 }
		 
		 res = getRefOverlapping(res, currentSlot+offset, currentSlot + references.size() - 1, true);
		 return res;	
	}
	
	/**
	 * Closes an overlap opened on the previous line by pointing back to that line's main slot.
	 */
	private String extractInMultilineBackRefOverlapping(String fragment) throws AnneException {
		if(!inMultiLineOverlapping)
			throw new AnneException("Incoherent overlapping fragment segmentation: not in a multiline overlapping");
		String res = getBackRefOverlapping(fragment, previousSlot, "-|");
		inMultiLineOverlapping = false;
		return res;
	}

	private String extractInMultilineRefOverlapping(String fragment, int ref) throws AnneException {
		if(inMultiLineOverlapping)
			throw new AnneException("Incoherent overlapping fragment segmentation: already in a multiline overlapping");
		String res = getUniqueRefOverlapping(fragment, ref, false);
		inMultiLineOverlapping = true;
		return res;
	}

	/**
	 * Text before the first "|-". split drops a trailing empty string, so "x-|" yields one piece;
	 * endsWith tells it apart from text with no marker.
	 */
	private String processFirstPart(String part) throws AnneException {
		String[] overlappings = part.split(overlappingEnd);
		String res = "";
		int len = overlappings.length;
		
		testError(len);
		if(len == 1) {
			if(part.endsWith("-|")) { 
				res = extractInMultilineBackRefOverlapping(overlappings[0]);
			} else {
				res = overlappings[0];
			}
		}
		
		if(len == 2) {
			res = extractInMultilineBackRefOverlapping(overlappings[0]);
			res += overlappings[1];
		}
		return res;
	}

	/**
	 * Text between two "|-" markers must close its overlap with "-|" followed by more text.
	 */
	private String processPartInMiddle(String part, Transcription parentTranscription, List<String> references) throws AnneException {
		if(inMultiLineOverlapping)
			throw new AnneException("Already in an overlapping sgement!"+"\n-->"+part);
		
		String[] overlappings = part.split(overlappingEnd);
		String res = "";
				
		int len = overlappings.length;
		testError(len);
		
		if(len == 1) {
			throw new AnneException("Overlapping segment in middle should be terminated");
		}
		
		if(len == 2) {
			res = extractInMiddleOverlappings(overlappings[0], parentTranscription, references);
			res += overlappings[1];
		}
		return res;
	}

	/**
	 * Text after the last "|-". With no "-|" the overlap continues onto the next line; otherwise
	 * it closes here.
	 */
	private String processFinalPart(String part, Transcription parentTranscription, List<String> references) throws AnneException {
		String[] overlappings = part.split(overlappingEnd);
		int len = overlappings.length;
		String res = "";
		testError(len);
		
		if(len == 1) {
			if(!part.endsWith("-|")) {
				// Index of the next line's main slot: this line's main slot and overlapping slots,
				// plus one.
				res = extractInMultilineRefOverlapping(overlappings[0], currentSlot+references.size()+1);
			} else { 
				res = extractInMiddleOverlappings(overlappings[0], parentTranscription, references);
			}
		}
		
		if(len == 2) {
			res = extractInMiddleOverlappings(overlappings[0], parentTranscription, references);
			res += overlappings[1];
		}
		return res;
	}
	
	private List<String> extractOverlappings(String fragment, Transcription parentTranscription) throws AnneException {
		 List<String> references = new ArrayList<String>();
		 String[] overlappings = fragment.split(overlappingStart);
		 String newSlot = "";
		 if(overlappings.length == 0) { 
			 return references;
		 }
		 
		 try {
			 newSlot +=  processFirstPart(overlappings[0]);
			 for(int i = 1; i<overlappings.length-1;i++) {
				 newSlot += processPartInMiddle(overlappings[i], parentTranscription, references);
			 }
			 if(overlappings.length > 1) {
				 newSlot += processFinalPart(overlappings[overlappings.length-1], parentTranscription, references);
			 }
			 // The main text goes first, so the text at index k belongs to slot currentSlot + k.
			 references.add(0, newSlot);	 
		 } catch(AnneException e) { 
			// Rethrows with the whole line appended; the original stack trace is not kept.
			throw new AnneException(e.getMessage()+"\n"+fragment); 
		 }
		 
 		 return references;
	}
	
	/**
	 * Removes the overlapping elements from the fragment and returns the speaking slot texts. Each overlapping speaker gets another slot in the same transcription.
	 * Moreover, it stores the overlapping layer informations that will be used later by the {@link Preprocessor}
	 * 
	 * @param fragment the line to process.
	 * @param parentTranscription the transcription that receives the created slots.
	 * @return the text of the main speaking slot followed by the texts of the overlapping slots.
	 * @throws AnneException .
	 */
	public List<String> extract(String fragment, Transcription parentTranscription) throws AnneException {
		 // A line must start with a speaker name. Its slot is added before any overlapping slot,
		 // so it takes the lowest index.
		 String speakerName = getSlotSpeaker(fragment);
		 if(speakerName == null)
			 throw new AnneException("A line must start with a speaker name\n"+fragment);
		 Slot speakingSlot = createSpeakingSlot(speakerName, parentTranscription);
		 parentTranscription.add(speakingSlot);
		 // Drops the leading spaces, the speaker name and the one separator character after it.
		 List<String> res = extractOverlappings(fragment.substring(fragment.indexOf(speakerName)+speakerName.length()+1), parentTranscription);
		 // Kept so an overlap left open here can be closed by a back reference on the next line.
		 previousSlot = currentSlot;
		 currentSlot += res.size();
		 return res;
	}
	
	
}
