/*
 * Checks that the UART editor bean hands each chosen setting to its configuration as the very
 * instance offered, and fires one bound property event per setter, in call order.
 */
package com.zalsania.netic.ui.editors.uart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zalsania.netic.core.model.uart.IBaudRate;
import com.zalsania.netic.core.model.uart.IParity;
import com.zalsania.netic.core.model.uart.IStopBits;
import com.zalsania.netic.core.model.uart.UARTConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UARTEditorBeanTest {

	@Test
	void settingsReachTheConfigurationAndFireTheBoundProperties() {
		UARTConfiguration config = new UARTConfiguration(null);
		UARTEditorBean bean = new UARTEditorBean(config);
		List<String> fired = new ArrayList<>();
		bean.addPropertyChangeListener(evt -> fired.add(evt.getPropertyName()));
		// Indexes 0, 1 and 2 need the offered lists to hold at least one, two and three entries
		// respectively.
		IBaudRate baudRate = bean.getPossibleBaudRates().get(0);
		IStopBits stopBits = bean.getPossibleStopBits().get(1);
		IParity parity = bean.getPossibleParities().get(2);

		bean.setBaudRate(baudRate);
		bean.setStopBits(stopBits);
		bean.setParity(parity);
		assertSame(baudRate, config.getBaudRate());
		assertSame(stopBits, config.getStopBits());
		assertSame(parity, config.getParity());
		assertEquals(List.of("baudRate", "stopBits", "parity"), fired);
	}
}
