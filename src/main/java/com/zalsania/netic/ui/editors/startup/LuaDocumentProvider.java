package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Provides the startup script file as a document partitioned by LuaPartitionScanner.
 */
public class LuaDocumentProvider extends FileDocumentProvider {
	// The token names of LuaPartitionScanner; a partition type missing here falls back to default.
	private static final String[] CONTENT_TYPES = { "__lua_doc_multi_line", "__lua_doc", "__lua_multi_line_comment",
			"__lua_comment", "__lua_multi_line_string", "__lua_single_quote_string", "__lua_string" };

	@Override
	protected void setupDocument(Object element, IDocument document) {
		// A partition type that is missing from CONTENT_TYPES is shown with the default colour.
		IDocumentPartitioner partitioner = new FastPartitioner(new LuaPartitionScanner(), CONTENT_TYPES);
		// Connected first, so that the document is already partitioned when it is set.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
	}
}
