package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

/**
 * 
 * Rule for Lua long brackets: "[", any number of "=", "[" opens a block that
 * ends at "]", the same number of "=", "]", e.g.
 * 
 *   [==[
 *    ...
 *   ]==]
 *   
 * An unclosed block runs to the end of the document.
 */
public class LuaMultLineStringRule implements IPredicateRule {
	private IToken token;
	protected int readCount;

	public LuaMultLineStringRule(IToken token) {
		this.token = token;
	}

	@Override
	public IToken getSuccessToken() {
		return token;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner) {
		// Reset on every call, so only this attempt's reads are undone.
		readCount = 0;
		IToken result = doEvaluate(scanner);
		// Restores the position so that the other rules can try from the same character.
		if (result.isUndefined()) {
			for (; readCount > 0; readCount--) {
				scanner.unread();
			}
		}
		return result;
	}

	@Override
	public IToken evaluate(ICharacterScanner scanner, boolean resume) {
		// The closing bracket is known only from the opening one: UNDEFINED has the block read again.
		return resume ? Token.UNDEFINED : evaluate(scanner);
	}

	protected IToken doEvaluate(ICharacterScanner scanner) {
		int c = scanner.read();
		readCount++;
		if (c != '[') {
			return Token.UNDEFINED;
		}
		int level = 0;
		while ((c = scanner.read()) == '=') {
			readCount++;
			level++;
		}
		// Counts the character that ended the run of "=".
		readCount++;
		// For "[=x", three reads are counted and undone.
		if (c != '[' || !readOpeningEnd(scanner)) {
			return Token.UNDEFINED;
		}
		// Once opened the block always matches, so the body's reads need no counting.
		c = scanner.read();
		while (c != ICharacterScanner.EOF) {
			if (c == ']') {
				int count = 0;
				// Counts the "=" of a possible closing bracket, so that it can be compared with
				// the opening level.
				while ((c = scanner.read()) == '=') {
					count++;
				}
				// Level 2 ("[==[") is closed by "]==]" only; "]=]" and "]]" are part of the body.
				if (c == ']' && count == level) {
					return token;
				}
				// c is not consumed yet: it may be the "]" of the real closing bracket
				continue;
			}
			c = scanner.read();
		}
		// Undoes the EOF read, so the block ends at the end of the document.
		scanner.unread();
		return token;
	}

	/**
	 * Reads what has to follow the opening bracket; a plain block needs nothing.
	 */
	protected boolean readOpeningEnd(ICharacterScanner scanner) {
		// The doc comment rule overrides this to require a "-".
		return true;
	}
}
