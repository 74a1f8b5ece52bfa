package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.NumberRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;

/**
 * Colours Lua code outside comments and strings: keywords, numbers, everything else default.
 */
public class LuaCodeScanner extends RuleBasedScanner {
	/**
	 * These are Lua's reserved words; any other identifier gets the default colour.
	 */
	private static final String[] KEYWORDS = { "and", "break", "do", "else", "elseif", "end", "false", "for",
			"function", "goto", "if", "in", "local", "nil", "not", "or", "repeat", "return", "then", "true", "until",
			"while" };

	public LuaCodeScanner(ColorManager colorManager) {
		IToken keyword = new Token(new TextAttribute(colorManager.getColor(ILuaColorConstants.KEYWORD)));
		IToken number = new Token(new TextAttribute(colorManager.getColor(ILuaColorConstants.NUMBER)));
		IToken other = new Token(new TextAttribute(colorManager.getColor(ILuaColorConstants.DEFAULT)));

		// Identifiers are read whole, so a keyword inside a name ("endx") or a digit in one ("x1")
		// is not coloured.
		WordRule words = new WordRule(new IWordDetector() {
			@Override
			public boolean isWordStart(char c) {
				return Character.isLetter(c) || c == '_';
			}

			@Override
			public boolean isWordPart(char c) {
				return Character.isLetterOrDigit(c) || c == '_';
			}
		}, other);
		// Words not in this list get the rule's default token, other.
		for (String word : KEYWORDS) {
			words.addWord(word, keyword);
		}
		// NumberRule reads only decimal digits: "0x1F" colours just "0", and "1.5" colours "1" and
		// "5".
		setRules(new IRule[] { words, new NumberRule(number) });
		// Any character that neither rule matches is coloured one by one with the default token.
		setDefaultReturnToken(other);
	}
}
