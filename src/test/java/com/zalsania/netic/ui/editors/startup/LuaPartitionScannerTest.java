/*
 * Runs Lua text through a FastPartitioner driven by LuaPartitionScanner, and compares every
 * partition other than plain code, in document order, with its type and exact text. The cases
 * cover doc comments, comments, the three string kinds, and long brackets with levels, including
 * one left open.
 */
package com.zalsania.netic.ui.editors.startup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.junit.jupiter.api.Test;

class LuaPartitionScannerTest {
	// The partition types LuaConfiguration colours.
	private static final String[] TYPES = { "__lua_doc_multi_line", "__lua_doc", "__lua_multi_line_comment",
			"__lua_comment", "__lua_multi_line_string", "__lua_single_quote_string", "__lua_string" };

	private static IDocument document(String text) {
		IDocument document = new Document(text);
		// The listed types are the legal content types the partitioner reports besides the
		// default.
		FastPartitioner partitioner = new FastPartitioner(new LuaPartitionScanner(), TYPES);
		// connect has the partitioner scan the text before the document passes partition queries
		// to it.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		return document;
	}

	/** The partitions other than default code, as "type:text". */
	private static List<String> partitions(IDocument document) throws BadLocationException {
		List<String> result = new ArrayList<String>();
		// Asks for the partitions of the whole text; default-content regions are skipped.
		for (ITypedRegion region : document.computePartitioning(0, document.getLength())) {
			if (!IDocument.DEFAULT_CONTENT_TYPE.equals(region.getType())) {
				result.add(region.getType() + ":" + document.get(region.getOffset(), region.getLength()));
			}
		}
		return result;
	}

	@Test
	void splitsCommentsDocCommentsAndStrings() throws BadLocationException {
		String script = "--- Opens the port.\n"
				+ "  -- @param baud rate\n"
				+ "function open(baud)\n"
				+ "\tlocal s = \"a\\\"b\" .. 'c\\'d'\n"
				+ "\t--[==[ long\n\t]=] still ]]==]\n"
				+ "\t--[[-- doc ]]\n"
				+ "\tx = [[raw \"text\"]] -- note\n"
				+ "end\n";
		// Consecutive comment lines form one doc partition starting at three dashes, escaped
		// quotes stay inside their strings, and the level-2 comment ends only at ]==], not at ]=]
		// or ]].
		assertEquals(List.of(
				"__lua_doc:--- Opens the port.\n  -- @param baud rate\n",
				"__lua_string:\"a\\\"b\"",
				"__lua_single_quote_string:'c\\'d'",
				"__lua_multi_line_comment:--[==[ long\n\t]=] still ]]==]",
				"__lua_doc_multi_line:--[[-- doc ]]",
				"__lua_multi_line_string:[[raw \"text\"]]",
				"__lua_comment:-- note\n"), partitions(document(script)));
	}

	@Test
	void unclosedLongBracketRunsToEndOfDocument() throws BadLocationException {
		// An opening --[=[ closes only at ]=], so both ]] and ]==] are passed over and the comment
		// runs to the end of the document.
		assertEquals(List.of("__lua_multi_line_comment:--[=[ a ]] ]==]\nb = 1"),
				partitions(document("x = 1 --[=[ a ]] ]==]\nb = 1")));
	}

	@Test
	void singleDashIsNoComment() throws BadLocationException {
		// "-[[" is a minus before a long string, "--[x" a plain comment, "t[i]" no string.
		assertEquals(List.of("__lua_comment:--[x\n", "__lua_multi_line_string:[[s]]"),
				partitions(document("a = t[i] - c --[x\n-[[s]]")));
	}
}
