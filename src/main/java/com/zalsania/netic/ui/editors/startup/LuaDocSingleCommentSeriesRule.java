package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

/**
 * 
 * Rule for doc comments: a comment starting with "---" together with the
 * comment lines right below it, e.g.
 * 
 *   --- Opens the port.
 *   -- @param baud the baud rate
 *   
 */
public class LuaDocSingleCommentSeriesRule implements IPredicateRule {
	private IToken token;

	public LuaDocSingleCommentSeriesRule(IToken docToken) {
		this.token = docToken;
	}

	@Override
	public IToken getSuccessToken() {
		return token;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner) {
		// A plain "--" comment does not match here, and nothing is consumed.
		if (!read(scanner, "---", false)) {
			return Token.UNDEFINED;
		}
		// Each round reads one comment line with its line break, then looks for the next one.
		do {
			int c;
			// Reads up to and including the line break.
			do {
				c = scanner.read();
			} while (c != '\n' && c != ICharacterScanner.EOF);
			if (c == ICharacterScanner.EOF) {
				// Undoes the EOF read so that the token ends at the last character of the
				// document.
				scanner.unread();
				return token;
			}
		} while (read(scanner, "--", true));
		// The next line did not start with "--", so read() has put it back. For "--- a\n  -- b\nx"
		// the token covers both comment lines.
		return token;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner, boolean resume) {
		// Only its start shows a doc comment: UNDEFINED has the series read again.
		return resume ? Token.UNDEFINED : evaluate(scanner);
	}

	/**
	 * Reads text, after blanks if these are allowed; when the text is not there nothing is read.
	 */
	private static boolean read(ICharacterScanner scanner, String text, boolean blanks) {
		// Counts the first read.
		int count = 1;
		int c = scanner.read();
		while (blanks && (c == ' ' || c == '\t')) {
			c = scanner.read();
			count++;
		}
		// Text must not be empty.
		for (int i = 0; c == text.charAt(i); i++) {
			if (i + 1 == text.length()) {
				return true;
			}
			c = scanner.read();
			count++;
		}
		// Also puts back the skipped blanks. For "  -x" and "--", four reads are undone.
		for (; count > 0; count--) {
			scanner.unread();
		}
		return false;
	}
}
