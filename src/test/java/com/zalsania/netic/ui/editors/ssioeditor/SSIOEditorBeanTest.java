/*
 * Checks that the SSIO editor bean converts its two time fields between text and the model's
 * integers, follows the model when the model changes, and is disposed once. Each test runs in
 * REALM so the bean's data binding has a current realm without a display.
 */
package com.zalsania.netic.ui.editors.ssioeditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration.ClockRate;
import com.zalsania.netic.core.model.ssio.SSIOConfiguration;

import org.eclipse.core.databinding.observable.Realm;
import org.junit.jupiter.api.Test;

class SSIOEditorBeanTest {

	/** Stands in for the editor's display realm: current on the test's thread. */
	private static final Realm REALM = new Realm() {
		@Override
		public boolean isCurrent() {
			return true;
		}
	};

	@Test
	void timesConvertBetweenTextAndModelAndANonNumberIsNotWritten() {
		Realm.runWithDefault(REALM, () -> {
			SSIOConfiguration config = new SSIOConfiguration(null);
			SSIOEditorBean bean = new SSIOEditorBean(config);
			// Shift cycle text is the model value divided by ten with one decimal: 3.5 is stored
			// as 35 and a stored 42 reads back as 4.2, while the watchdog time is copied as is.
			assertEquals("100", bean.getWatchdogTime());
			assertEquals("1.0", bean.getShiftCycleTime());

			bean.setWatchdogTime("250");
			bean.setShiftCycleTime("3.5");
			assertEquals(250, config.getWatchdogTime());
			assertEquals(35, config.getShiftCycleTime());
			// A change made on the model side reaches the bean's getter.
			config.setShiftCycleTime(42);
			assertEquals("4.2", bean.getShiftCycleTime());

			// Text that is not a number is not written, so the model keeps 250 and 42.
			bean.setWatchdogTime("abc");
			bean.setShiftCycleTime("abc");
			assertEquals(250, config.getWatchdogTime());
			assertEquals(42, config.getShiftCycleTime());
		});
	}

	@Test
	void theDefaultCallBringsTheDefaultsBackToTheBean() {
		Realm.runWithDefault(REALM, () -> {
			SSIOConfiguration config = new SSIOConfiguration(null);
			SSIOEditorBean bean = new SSIOEditorBean(config);
			bean.setWatchdogTime("5");
			bean.setClockRate(ClockRate.KHZ_100);
			bean.setSwapOutputShifting(true);
			assertEquals(ClockRate.KHZ_100, config.getClockRate());

			// Resetting the configuration brings the watchdog time, clock rate and swap flag back
			// to their defaults as the bean reports them.
			config.setDefault();
			assertEquals("100", bean.getWatchdogTime());
			assertEquals(ClockRate.MHZ_1, bean.getClockRate());
			assertFalse(bean.isSwapOutputShifting());
		});
	}

	@Test
	void aBeanItsEditorDisposedIsLetGoByItsConfiguration() {
		Realm.runWithDefault(REALM, () -> {
			SSIOConfiguration config = new SSIOConfiguration(null);
			// A one-slot array lets the anonymous subclass count calls from inside its method.
			int[] disposals = { 0 };
			SSIOEditorBean bean = new SSIOEditorBean(config) {
				@Override
				public void dispose() {
					disposals[0]++;
					super.dispose();
				}
			};
			// as the editor does when it closes, and later the project
			bean.dispose();
			config.dispose();
			// A count of one means the configuration's own disposal does not dispose the bean a
			// second time.
			assertEquals(1, disposals[0]);
		});
	}
}
