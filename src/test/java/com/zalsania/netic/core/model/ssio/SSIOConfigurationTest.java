package com.zalsania.netic.core.model.ssio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration.ClockRate;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SSIOConfigurationTest {

	@Test
	void setDefaultRestoresAndReportsTheChangedSettings() {
		SSIOConfiguration config = new SSIOConfiguration(null);
		config.setWatchdogTime(5);
		config.setShiftCycleTime(35);
		config.setClockRate(ClockRate.KHZ_100);
		config.setSwapInputShifting(true);
		Set<String> changed = new HashSet<>();
		config.addPropertyChangeListener(evt -> changed.add(evt.getPropertyName()));

		config.setDefault();
		assertEquals(100, config.getWatchdogTime());
		assertEquals(10, config.getShiftCycleTime());
		assertEquals(ClockRate.MHZ_1, config.getClockRate());
		assertFalse(config.isSwapInputShifting());
		assertEquals(Set.of("watchdogTime", "shiftCycleTime", "clockRate", "swapInputShifting"), changed);
	}
}
