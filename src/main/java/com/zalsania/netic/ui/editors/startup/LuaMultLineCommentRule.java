/*
 * Matches only when two dashes come before the block, then hands the rest of the match to the
 * parent string rule.
 */
package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

/**
 * 
 * Rule for multiline comments: a leading "--" followed by a
 * multiline string block, e.g.
 * 
 *   --[[
 *    ...
 *   ]]
 *   
 */
public class LuaMultLineCommentRule extends LuaMultLineStringRule {

	public LuaMultLineCommentRule(IToken commentToken) {
		super(commentToken);		
	}
	
	@Override
	protected IToken doEvaluate(ICharacterScanner scanner) {
	   int c = scanner.read();
	   readCount++;
	   if (c == '-') {
		   c = scanner.read();
		   readCount++;
		   // A lone dash, as in "-x", is rejected here before the parent rule looks for any
		   // bracket.
		   if (c != '-') {
			   return Token.UNDEFINED;
		   }
	   } else {
		   return Token.UNDEFINED;
	   }
	   // Once both dashes are consumed and counted in readCount, the parent decides whether a
	   // bracket block follows.
	   return super.doEvaluate(scanner);
	}
}
