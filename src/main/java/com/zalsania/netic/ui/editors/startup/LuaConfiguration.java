/*
 * Gives the Lua editor's source viewer a presentation reconciler that colours each document
 * partition. Text in the default partition is re-tokenised by a code scanner. Each string, comment
 * and doc partition is painted whole in one colour from the colour manager. The partition names
 * registered here must match the content type strings the partition scanner gives its tokens, or
 * those regions get no repairer.
 */
package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

public class LuaConfiguration extends SourceViewerConfiguration {
	private ColorManager colorManager;
	/**
	 * Built once in the constructor and shared by every reconciler this configuration returns.
	 */
	private LuaCodeScanner luaScanner;
	
	   public LuaConfiguration(ColorManager colorManager) {
	       this.colorManager = colorManager;
	       luaScanner = new LuaCodeScanner(colorManager);	       
	   }
	    
	    @Override
		public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		   PresentationReconciler reconciler = new PresentationReconciler();	
		      
		    // Uses the viewer's configured partitioning so the content types registered below line
		    // up with the ones the document's partitioner reports.
		    reconciler.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
		    
		    // Default-content regions are rescanned token by token, so the code scanner can give
		    // each token its own style.
		    DefaultDamagerRepairer dr = new DefaultDamagerRepairer(luaScanner);
		    reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		    reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
		    
		    // Each partition type gets its own damager-repairer that applies one fixed attribute
		    // to the whole region; double-quoted, single-quoted and multi-line strings all share
		    // the string colour.
		    NonRuleBasedDamagerRepairer ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.STRING)));
		    reconciler.setDamager(ndr, "__lua_string");
		    reconciler.setRepairer(ndr, "__lua_string");
		    
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.STRING)));
		    reconciler.setDamager(ndr, "__lua_single_quote_string");
		    reconciler.setRepairer(ndr, "__lua_single_quote_string");
		    
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.STRING)));
		    reconciler.setDamager(ndr, "__lua_multi_line_string");
		    reconciler.setRepairer(ndr, "__lua_multi_line_string");
		    
		    // Both comment partitions share the comment colour, and the two doc partitions below
		    // share the doc colour.
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.COMMENT)));
		    reconciler.setDamager(ndr, "__lua_multi_line_comment");
		    reconciler.setRepairer(ndr, "__lua_multi_line_comment");
		    
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.COMMENT)));
		    reconciler.setDamager(ndr, "__lua_comment");
		    reconciler.setRepairer(ndr, "__lua_comment");		   
		    
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.DOC)));
		    reconciler.setDamager(ndr, "__lua_doc_multi_line");
		    reconciler.setRepairer(ndr, "__lua_doc_multi_line");
		    
		    ndr = new NonRuleBasedDamagerRepairer(new TextAttribute(colorManager.getColor(ILuaColorConstants.DOC)));
		    reconciler.setDamager(ndr, "__lua_doc");
		    reconciler.setRepairer(ndr, "__lua_doc");
		    
		    return reconciler;
		}

}
