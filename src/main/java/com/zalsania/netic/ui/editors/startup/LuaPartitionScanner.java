/*
 * Splits a Lua document into doc, comment, string and code partitions. At each position the
 * predicate rules are tried in list order, and the first one that matches wins. The content type
 * strings given to the tokens are the ones the editor configuration registers repairers for.
 */
package com.zalsania.netic.ui.editors.startup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

public class LuaPartitionScanner extends RuleBasedPartitionScanner {
	
    public LuaPartitionScanner() {
    	
    	// order of occurrence matters

    	List<IPredicateRule> rules = new ArrayList<IPredicateRule>();
    	
		IToken docMultiLine = new Token("__lua_doc_multi_line");
    	rules.add(new LuaDocMultLineCommentRule(docMultiLine));
				
		IToken doc = new Token("__lua_doc");
		rules.add(new LuaDocSingleCommentSeriesRule(doc));

		IToken multilineComment = new Token("__lua_multi_line_comment");
		// Must come before the "--" end-of-line rule below, which would otherwise claim a "--[["
		// opener as a one-line comment.
		rules.add(new LuaMultLineCommentRule(multilineComment));
		
		IToken singleLineComment = new Token("__lua_comment");
		rules.add(new EndOfLineRule("--", singleLineComment));
		
		IToken multilineString = new Token("__lua_multi_line_string");
		rules.add(new LuaMultLineStringRule(multilineString));
		
		IToken singleQuoteString = new Token("__lua_single_quote_string");
		// A backslash escapes the quote. With breaksOnEOL false, a quote left unclosed at the end
		// of its line gives no string match, while reaching end of file does close the string.
		rules.add(new SingleLineRule("'", "'", singleQuoteString, '\\', false, true));
		
		IToken string = new Token("__lua_string");
		rules.add(new SingleLineRule("\"", "\"", string, '\\', false, true));
		
        IPredicateRule[] result = new IPredicateRule[rules.size()];
        rules.toArray(result);
       
        setPredicateRules(result);
    }
}
