package com.zalsania.netic.core.model.ssio;

import com.zalsania.common.util.IBean;
import com.zalsania.netic.core.projects.INetIcProject;

/**
 * The settings of the serial I/O shift register. Each setter fires the property of its name, and
 * the configuration fires "disposed" when its project goes away.
 */
public interface ISSIOConfiguration extends IBean {

	/** The shift clock rate */
	enum ClockRate {
		/**
		 * toString gives the label for display. The stored value is the enum name, such as "MHZ_1"
		 * rather than "1 MHz".
		 */
		KHZ_100("100 kHz"), KHZ_200("200 kHz"), KHZ_500("500 kHz"), MHZ_1("1 MHz"), MHZ_2("2 MHz");

		private final String label;

		ClockRate(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/** What the outputs do in the fail-safe state: clear, set or hold their last state */
	enum FailSafeMethod {
		Clear, Set, HLS
	}

	/** How the outputs leave the fail-safe state */
	enum FailSafeRelease {
		Automatic, Manual
	}

	/**
	 * The project whose model file holds these settings.
	 */
	INetIcProject getProject();

	ClockRate getClockRate();

	void setClockRate(ClockRate clockRate);

	FailSafeMethod getFailSafeMethod();

	void setFailSafeMethod(FailSafeMethod failSafeMethod);

	FailSafeRelease getFailSafeRelease();

	void setFailSafeRelease(FailSafeRelease failSafeRelease);

	/** The watchdog time in ms */
	int getWatchdogTime();

	/**
	 * In ms, e.g. 100 for a tenth of a second.
	 */
	void setWatchdogTime(int watchdogTime);

	/** The shift cycle time in steps of 0.1 ms, e.g. 35 for 3.5 ms */
	int getShiftCycleTime();

	/**
	 * In tenths of a ms, so 10 is 1 ms and 35 is 3.5 ms.
	 */
	void setShiftCycleTime(int shiftCycleTime);

	boolean isShiftOutputOnFirstUpdate();

	void setShiftOutputOnFirstUpdate(boolean shiftOutputOnFirstUpdate);

	boolean isSwapInputShifting();

	void setSwapInputShifting(boolean swapInputShifting);

	boolean isSwapOutputShifting();

	void setSwapOutputShifting(boolean swapOutputShifting);

	/** Sets every setting to its default value. */
	void setDefault();
}
