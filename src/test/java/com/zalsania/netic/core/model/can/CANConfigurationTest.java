/*
 * Checks that a node ID typed into the CAN editor bean is accepted only from 1 to 127. The
 * configuration's error message must be null for "1" and "127" and set for out-of-range, empty or
 * non-numeric text, and each tested text is passed as the failure message.
 */
package com.zalsania.netic.core.model.can;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.zalsania.netic.ui.editors.can.CANEditorBean;

import org.junit.jupiter.api.Test;

class CANConfigurationTest {

	@Test
	void nodeIdMustBeANumberFrom1To127() {
		CANConfiguration config = new CANConfiguration(null);
		CANEditorBean bean = new CANEditorBean(config);
		for (String valid : new String[] { "1", "127" }) {
			bean.setNodeID(valid);
			assertNull(config.getNodeIdErrorMessage(), valid);
		}
		for (String invalid : new String[] { "0", "128", "", "12a" }) {
			bean.setNodeID(invalid);
			assertNotNull(config.getNodeIdErrorMessage(), invalid);
		}
	}
}
