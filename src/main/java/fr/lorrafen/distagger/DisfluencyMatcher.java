/*
 * Finds disfluencies in a slot's words and stores them on the slot as sequences. annotate walks
 * the slot's list of active word positions, and at each position findNextDisfluency tries a
 * hesitation word, a trailing fragment, then repeats of one or more words; each hit records a
 * Disfluency at that word's index in a parallel annotation list and removes the consumed
 * positions. match and setCurrentOperation share currentOperation, which builds up the kind of
 * repeat and must be reset before each attempt. When a pass removes nothing, updateSlot chains
 * adjacent annotations into DisfluencySeq objects.
 */
package fr.lorrafen.distagger;

import java.util.ArrayList;
import java.util.List;

public class DisfluencyMatcher {
	
	private StopWords stopWords;
	private WordClasses wordClasses;
	private EuhClass euhClass;
	/**
	 * findNextDisfluency resets this to NONE before any use, so the REP start value is never read.
	 */
	private Operation currentOperation = Operation.REP;
	private boolean modified = true;
	
	public DisfluencyMatcher(StopWords stopWords, WordClasses wordClasses, EuhClass euhClass) {
		this.stopWords = stopWords;
		this.wordClasses = wordClasses;
		this.euhClass = euhClass;
	}
	
	private void initCurrentOperation() {
		this.currentOperation = Operation.NONE;
	}
	
	/**
	 * Merges a finding into the current kind: from REP it takes the new kind, with FRAG becoming
	 * REPFRAG; from CORR only FRAG changes it, to CORRFRAG; EUH never changes; any other kind is
	 * overwritten. For one identical pair then one equivalent pair, NONE becomes REP, then CORR.
	 */
	private void setCurrentOperation(Operation operation) {
		switch(currentOperation) {
			case REP:
				currentOperation = operation;
				if(operation == Operation.FRAG) {
					currentOperation = Operation.REPFRAG;
				}
				break;
			case CORR:
				if(operation == Operation.FRAG) {
					currentOperation = Operation.CORRFRAG;
				}
				break;
			case EUH:
				break;
			default:
				currentOperation = operation;
		}
	}
	
	private Operation getCurrentOperation() {
		return currentOperation;
	}
	
	/**
	 * Filled with null so a disfluency can be set at any word index.
	 */
	private List<Disfluency> createAnnotationList(int size) {
		List<Disfluency> annotationList = new ArrayList<Disfluency>();
		for(int i = 0; i < size; i++) {
			annotationList.add(null);
		}
		return annotationList;
	}
	
	/**
	 * Compares two spans of active words pair by pair and fails at the first pair that is neither
	 * equal, equivalent, nor led by a fragment.
	 */
	private boolean match(List<AnneTag> wordList, List<Integer> wordPositions, int pos1, int pos2, int numberOfWordsToMatch) {
		for(int i = 0; i < numberOfWordsToMatch; i++) {
			String word1 = wordList.get(wordPositions.get(pos1 + i)).getValue();
			String word2 = wordList.get(wordPositions.get(pos2 + i)).getValue();
			if(!word1.equals(word2)) {
				if(wordClasses.equivalentWords(word1, word2)) {
					setCurrentOperation(Operation.CORR);
				}
				else if(isFragment(word1)) {
					// A fragment whose text before the slash starts the other word, as "bon/"
					// against "bonjour", is a fragmented repeat.
					if(word2.startsWith(word1.substring(0, word1.length() - 1))) {
						setCurrentOperation(Operation.FRAGREP);
					}
					else {
						setCurrentOperation(Operation.FRAG);
					}
				} 
				else {
					return false;
				}
			}
			else {
				setCurrentOperation(Operation.REP);
			}
		}
		return true;
	}
	
	private boolean isFragment(String word) {
		return word.endsWith("/");
	}
	
	private boolean isEuh(String word) {
		return euhClass.contains(word);
	}
	
	private boolean insertHasFragment(List<AnneTag> wordList, List<Integer> wordPositions, int position, int numberOfWordsInserted) {
		for(int i = 0; i < numberOfWordsInserted; i++) {
			String value = wordList.get(wordPositions.get(position + i)).getValue();
			if(isFragment(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the same position when words were removed, since later words shift into it, or
	 * position + 1 when nothing was found.
	 */
	private int findNextDisfluency(int position, List<Integer> wordPositions, List<Disfluency> annotationList, List<AnneTag> wordList, Slot slot) {
		int numberOfWordsInserted = 0;
		initCurrentOperation();
		
		if(isEuh(wordList.get(wordPositions.get(position)).getValue())) {
			setCurrentOperation(Operation.EUH);
			int currentWordPosition = wordPositions.get(position);
			// Keyed by index in the word list, not in wordPositions, so annotations stay valid as
			// positions are removed.
			annotationList.set(currentWordPosition, DisfluencyFactory.createEuhDisfluency(currentWordPosition, wordList, slot));
			wordPositions.remove(position);
			return position; /* The next word has shifted to current position */
		}
		
		// A fragment is taken alone only as the last active word, with an empty span just past it.
		if(position == wordPositions.size() - 1 && isFragment(wordList.get(wordPositions.get(position)).getValue())) {
			setCurrentOperation(Operation.FRAG);
			annotationList.set(wordPositions.get(position), DisfluencyFactory.createDisfluency(position, getCurrentOperation(), wordPositions, wordList, position + 1, position + 1, slot));
			wordPositions.remove(position);
			
			return position; /* The next word has shifted to current position */
		}
		
		// Both spans must fit: with 5 active words from position, at most 2 words are matched
		// against the next 2.
		for(int numberOfWordsToMatch = 1; numberOfWordsToMatch <= (wordPositions.size() - position) / 2; numberOfWordsToMatch++) {
			numberOfWordsInserted = 0;
			String word;
			do {
				// Each attempt starts from no operation, so a failed one leaves nothing behind.
				initCurrentOperation();
				if(match(wordList, wordPositions, position, position + numberOfWordsToMatch + numberOfWordsInserted, numberOfWordsToMatch)) {
					if(insertHasFragment(wordList, wordPositions, position + numberOfWordsToMatch, numberOfWordsInserted)) {
						setCurrentOperation(Operation.FRAG);
					}
					annotationList.set(wordPositions.get(position),
										DisfluencyFactory.createDisfluency(position, getCurrentOperation(), wordPositions, wordList, 
												position + numberOfWordsToMatch + numberOfWordsInserted, 
												position + 2*numberOfWordsToMatch + numberOfWordsInserted, slot));
					// Removes the first span and the skipped words from the highest index down, so
					// lower indices don't shift; the second span stays active.
					for(int i = position + numberOfWordsToMatch + numberOfWordsInserted - 1; i >= position; i--) {
						wordPositions.remove(i);
					}
					return position; /* The next word has shifted to current position */
				}
				// After a failed attempt, the gap grows by one word, and only while both spans
				// still fit and the skipped word is a stop word or fragment.
				numberOfWordsInserted++;
				word = wordList.get(wordPositions.get(position + numberOfWordsToMatch + numberOfWordsInserted - 1)).getValue();
			} while(numberOfWordsToMatch <= (wordPositions.size() - position - numberOfWordsInserted) / 2 && (stopWords.isStopWord(word) || isFragment(word)));
			if(isFragment(word)) {
				setCurrentOperation(Operation.FRAG);
			}
		}
		
		return position + 1;
	}
	
	private int getNextDisfluency(int position, List<Disfluency> annotationList) {
		while(position < annotationList.size() && annotationList.get(position) == null) {
			position++;
		}
		if(position >= annotationList.size()) {
			return -1;
		}
		
		return position;
	}
	
	/**
	 * Keeps appending the next annotation while the slot's inverted positions put its first word
	 * right after the previous one's last word.
	 */
	private DisfluencySeq getNextDisfluencySeq(int position, Slot slot, List<Disfluency> annotationList) {
		int nextDisfluencyPosition = getNextDisfluency(position, annotationList);
		if(nextDisfluencyPosition == -1) {
			return null;
		}
		DisfluencySeq currentSeq = new DisfluencySeq(slot);
		Disfluency disfluency = annotationList.get(nextDisfluencyPosition);
		currentSeq.add(disfluency);
		while((nextDisfluencyPosition = getNextDisfluency(disfluency.getLastPos() + 1, annotationList)) != -1) {
			Disfluency nextDisfluency = annotationList.get(nextDisfluencyPosition);
			List<Integer> invertedWordPositions = slot.getInvertedWordPositions();
			int firstWordAfterSeq = invertedWordPositions.get(disfluency.getLastPos());
			int firstWordAfterNextDisfluency = invertedWordPositions.get(nextDisfluency.getPos());
			if(firstWordAfterSeq + 1 == firstWordAfterNextDisfluency) {
				currentSeq.add(nextDisfluency);
				disfluency = nextDisfluency;
			}
			else {
				break;
			}
		}
		return currentSeq;
	}
	
	private void updateSlot(Slot slot, List<Disfluency> annotationList) {
		int currentPos = 0;
		while(currentPos < annotationList.size()) {
			DisfluencySeq currentSeq = getNextDisfluencySeq(currentPos, slot, annotationList);
			if(currentSeq == null) {
				break;
			}
			slot.addDisfluency(currentSeq);
			currentPos = currentSeq.getLastPos() + 1;
		}
	}
	
	/**
	 * Removing words can bring new repeats together, so passes repeat until one removes nothing.
	 */
	public void annotate(Slot slot) {
		List<Integer> wordPositions = slot.getWordPositions();
		List<AnneTag> wordList = slot.getTags();
		List<Disfluency> annotationList = createAnnotationList(wordList.size());
		
		/* Main disfluency loop */
		do {
			modified = false;
			int position = 0;
			while(position < wordPositions.size()) {
				// Holds the size before the call; a change means words were removed.
				int numberOfDeletions = wordPositions.size();
				position = findNextDisfluency(position, wordPositions, annotationList, wordList, slot);
				if(numberOfDeletions != wordPositions.size()) {
					modified = true;
				}
			}
		} while(modified);
		
		updateSlot(slot, annotationList);
	}

}
