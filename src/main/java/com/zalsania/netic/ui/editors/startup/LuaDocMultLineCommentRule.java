package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;

/**
 * 
 * Rule for multiline doc comments: a multiline comment whose opening
 * bracket is directly followed by "-", e.g.
 * 
 *   --[[--
 *    ...
 *   ]]
 *   
 */
public class LuaDocMultLineCommentRule extends LuaMultLineCommentRule {

	public LuaDocMultLineCommentRule(IToken docToken) {
		super(docToken);
	}

	@Override
	protected boolean readOpeningEnd(ICharacterScanner scanner) {
		// Counted before the check, because the character is read whether or not it is a "-".
		readCount++;
		return scanner.read() == '-';
	}
}
