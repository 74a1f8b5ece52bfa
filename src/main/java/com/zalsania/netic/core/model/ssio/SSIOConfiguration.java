/*
 * Stores the serial shift I/O settings of one project, fires a property change from each setter,
 * and moves the values to and from the project's properties under "ssio.*" keys. The constructor
 * applies the defaults through the setters. Load therefore starts from those defaults and keeps
 * any value whose key is missing; it writes the fields directly and fires no events. Store writes
 * all eight keys: enums by name, numbers and flags as text.
 */
package com.zalsania.netic.core.model.ssio;

import com.zalsania.netic.core.projects.INetIcProject;
import com.zalsania.netic.core.projects.ProjectModelPart;

import java.util.Properties;

/**
 * The SSIO settings of a project, kept in the model file under "ssio.*".
 */
public class SSIOConfiguration extends ProjectModelPart implements ISSIOConfiguration {

	private ClockRate clockRate;
	private FailSafeMethod failSafeMethod;
	private FailSafeRelease failSafeRelease;
	private int watchdogTime;
	private int shiftCycleTime;
	private boolean shiftOutputOnFirstUpdate;
	private boolean swapInputShifting;
	private boolean swapOutputShifting;

	public SSIOConfiguration(INetIcProject project) {
		super(project);
		// Without the defaults the enum fields would be null, and load would fail on
		// clockRate.name() when building its fallback value.
		setDefault();
	}

	@Override
	public void setDefault() {
		// When called after construction, each of these eight setters fires its own change event.
		setClockRate(ClockRate.MHZ_1);
		setFailSafeMethod(FailSafeMethod.Clear);
		setFailSafeRelease(FailSafeRelease.Automatic);
		// 100 ms, as the watchdog time is counted in milliseconds.
		setWatchdogTime(100);
		// 10 steps of 0.1 ms, that is 1.0 ms.
		setShiftCycleTime(10);
		setShiftOutputOnFirstUpdate(false);
		setSwapInputShifting(false);
		setSwapOutputShifting(false);
	}

	@Override
	public ClockRate getClockRate() {
		return clockRate;
	}

	@Override
	public void setClockRate(ClockRate clockRate) {
		ClockRate oldValue = this.clockRate;
		this.clockRate = clockRate;
		firePropertyChange("clockRate", oldValue, clockRate);
	}

	@Override
	public FailSafeMethod getFailSafeMethod() {
		return failSafeMethod;
	}

	@Override
	public void setFailSafeMethod(FailSafeMethod failSafeMethod) {
		FailSafeMethod oldValue = this.failSafeMethod;
		this.failSafeMethod = failSafeMethod;
		firePropertyChange("failSafeMethod", oldValue, failSafeMethod);
	}

	@Override
	public FailSafeRelease getFailSafeRelease() {
		return failSafeRelease;
	}

	@Override
	public void setFailSafeRelease(FailSafeRelease failSafeRelease) {
		FailSafeRelease oldValue = this.failSafeRelease;
		this.failSafeRelease = failSafeRelease;
		firePropertyChange("failSafeRelease", oldValue, failSafeRelease);
	}

	@Override
	public int getWatchdogTime() {
		return watchdogTime;
	}

	@Override
	public void setWatchdogTime(int watchdogTime) {
		int oldValue = this.watchdogTime;
		this.watchdogTime = watchdogTime;
		firePropertyChange("watchdogTime", oldValue, watchdogTime);
	}

	@Override
	public int getShiftCycleTime() {
		return shiftCycleTime;
	}

	@Override
	public void setShiftCycleTime(int shiftCycleTime) {
		int oldValue = this.shiftCycleTime;
		this.shiftCycleTime = shiftCycleTime;
		firePropertyChange("shiftCycleTime", oldValue, shiftCycleTime);
	}

	@Override
	public boolean isShiftOutputOnFirstUpdate() {
		return shiftOutputOnFirstUpdate;
	}

	@Override
	public void setShiftOutputOnFirstUpdate(boolean shiftOutputOnFirstUpdate) {
		boolean oldValue = this.shiftOutputOnFirstUpdate;
		this.shiftOutputOnFirstUpdate = shiftOutputOnFirstUpdate;
		firePropertyChange("shiftOutputOnFirstUpdate", oldValue, shiftOutputOnFirstUpdate);
	}

	@Override
	public boolean isSwapInputShifting() {
		return swapInputShifting;
	}

	@Override
	public void setSwapInputShifting(boolean swapInputShifting) {
		boolean oldValue = this.swapInputShifting;
		this.swapInputShifting = swapInputShifting;
		firePropertyChange("swapInputShifting", oldValue, swapInputShifting);
	}

	@Override
	public boolean isSwapOutputShifting() {
		return swapOutputShifting;
	}

	@Override
	public void setSwapOutputShifting(boolean swapOutputShifting) {
		boolean oldValue = this.swapOutputShifting;
		this.swapOutputShifting = swapOutputShifting;
		firePropertyChange("swapOutputShifting", oldValue, swapOutputShifting);
	}

	@Override
	public void load(Properties properties) {
		// The fallback is the current constant's name, so a missing key keeps the value; a stored
		// text that names no constant makes valueOf throw IllegalArgumentException.
		clockRate = ClockRate.valueOf(properties.getProperty("ssio.clockRate", clockRate.name()));
		failSafeMethod = FailSafeMethod.valueOf(properties.getProperty("ssio.failSafeMethod", failSafeMethod.name()));
		failSafeRelease = FailSafeRelease.valueOf(properties.getProperty("ssio.failSafeRelease", failSafeRelease.name()));
		watchdogTime = Integer.parseInt(properties.getProperty("ssio.watchdogTime", Integer.toString(watchdogTime)));
		// The stored text is the raw step count, e.g. "35" loads as 35, meaning 3.5 ms;
		// non-numeric text makes parseInt throw NumberFormatException.
		shiftCycleTime = Integer.parseInt(properties.getProperty("ssio.shiftCycleTime", Integer.toString(shiftCycleTime)));
		// parseBoolean gives true only for "true" in any letter case, so any other text loads as
		// false.
		shiftOutputOnFirstUpdate = Boolean.parseBoolean(
			properties.getProperty("ssio.shiftOutputOnFirstUpdate", Boolean.toString(shiftOutputOnFirstUpdate)));
		swapInputShifting = Boolean.parseBoolean(properties.getProperty("ssio.swapInputShifting", Boolean.toString(swapInputShifting)));
		swapOutputShifting = Boolean.parseBoolean(properties.getProperty("ssio.swapOutputShifting", Boolean.toString(swapOutputShifting)));
	}

	@Override
	public void store(Properties properties) {
		// Enums are written by name() so that load can map them back with valueOf.
		properties.setProperty("ssio.clockRate", clockRate.name());
		properties.setProperty("ssio.failSafeMethod", failSafeMethod.name());
		properties.setProperty("ssio.failSafeRelease", failSafeRelease.name());
		properties.setProperty("ssio.watchdogTime", Integer.toString(watchdogTime));
		properties.setProperty("ssio.shiftCycleTime", Integer.toString(shiftCycleTime));
		properties.setProperty("ssio.shiftOutputOnFirstUpdate", Boolean.toString(shiftOutputOnFirstUpdate));
		properties.setProperty("ssio.swapInputShifting", Boolean.toString(swapInputShifting));
		properties.setProperty("ssio.swapOutputShifting", Boolean.toString(swapOutputShifting));
	}
}
