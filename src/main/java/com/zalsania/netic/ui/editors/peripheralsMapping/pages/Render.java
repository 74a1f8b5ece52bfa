package com.zalsania.netic.ui.editors.peripheralsMapping.pages;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolderRenderer;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class Render extends CTabFolderRenderer {
	

	public Render(CTabFolder parent){
		super(parent);
	}

	/**
	 * The chevron, min and max buttons, the background, the header and the body keep their original
	 * bounds; every other part, including part indexes of zero and above, gets the shifted bounds.
	 */
	@Override
	protected void draw(int part, int state, Rectangle bounds, GC gc) {
		// parts not listed below are drawn shifted 5 pixels to the right
		Rectangle newbounds = new Rectangle (bounds.x+5, bounds.y, bounds.width, bounds.height);
		switch (part) {
		case PART_CHEVRON_BUTTON: {
			super.draw (part, state, bounds, gc);							
			break;
		}
		case PART_MIN_BUTTON: {
			super.draw (part, state, bounds, gc);			
			break;
		}
		case PART_MAX_BUTTON: {
			super.draw (part, state, bounds, gc);				
			break;
		}
		case PART_BACKGROUND: {
			super.draw (part, state, bounds, gc);	
			break;
		}
		case PART_HEADER: {
			super.draw (part, state, bounds, gc);	
			break;
		}
		case PART_BODY: {
			super.draw (part, state, bounds, gc);	
			break;
		}
		default: {
			super.draw (part, state, newbounds, gc);	
			break;
		}

	}
	}

}
