/*
 * Gives each partition it serves a single style. On any document change, the damaged region is the
 * partition holding the change. The repair covers that region with one style range built from the
 * text attribute given at construction, so no rules are run inside the partition.
 */
package com.zalsania.netic.ui.editors.startup;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationRepairer;
import org.eclipse.swt.custom.StyleRange;

/**
 * Gives a whole partition one text attribute.
 */
public class NonRuleBasedDamagerRepairer implements IPresentationDamager, IPresentationRepairer {
	private TextAttribute textAttribute;

	public NonRuleBasedDamagerRepairer(TextAttribute textAttribute) {
		this.textAttribute = textAttribute;
	}

	/**
	 * Nothing is read from the document, so it is not kept.
	 */
	@Override
	public void setDocument(IDocument document) {
	}

	@Override
	public IRegion getDamageRegion(ITypedRegion partition, DocumentEvent event, boolean documentPartitioningChanged) {
		// The event is ignored: whatever part of the partition changed, the whole partition is
		// restyled.
		return partition;
	}

	@Override
	public void createPresentation(TextPresentation presentation, ITypedRegion region) {
		// The range takes the region's offset and length. For example, a region at offset 10 of
		// length 5 gets one range over characters 10 to 14, with the attribute's foreground,
		// background and font style.
		presentation.addStyleRange(new StyleRange(region.getOffset(), region.getLength(),
				textAttribute.getForeground(), textAttribute.getBackground(), textAttribute.getStyle()));
	}
}
