package com.zalsania.netic.ui.editors.ssioeditor;

import com.zalsania.netic.core.model.ssio.ISSIOConfiguration;
import com.zalsania.netproxy.shared.common.DisposableItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * This class implements the control bean for the SSIO editor.
 */
public class SSIOEditorBean extends DisposableItem {

  /** The clock rate */
  public static final String PROP_CLOCK_RATE = "clockRate";

  /** Swap Input shifting */
  public static final String PROP_SWAP_INPUT_SHIFTING = "swapInputShifting";

  /** Swap Output Shifting */
  public static final String PROP_SWAP_OUTPUT_SHIFTING = "swapOutputShifting";

  /** Shift output at first update */
  public static final String PROP_SHIFT_OUTPUT_ON_1ST_UPDATE = "shiftOutputOnFirstUpdate";

  /** Output Shift Timer */
  public static final String PROP_SHIFT_CYCLE_TIME = "shiftCycleTime";

  /** Watchdog Time property */
  public static final String PROP_WATCHDOG_TIME = "watchdogTime";

  /** The fail safe method setting */
  public static final String PROP_FAIL_SAFE_METHOD = "failSafeMethod";

  /** The fail safe release state type */
  public static final String PROP_FAIL_SAFE_RELEASE = "failSafeRelease";

  /**
   * The SSIO configuration controlled by this bean
   */
  private ISSIOConfiguration ssioConfiguration;

  /**
   * The data binding context of this bean
   */

  private DataBindingContext bindingContext;

  /** Disposes this bean with the configuration; removed when the bean is disposed first */
  private PropertyChangeListener configurationDisposeListener;

  /** Clock Rate property */
  private ISSIOConfiguration.ClockRate clockRate;

  /** Swap Input Shifting property */
  private boolean swapInputShifting;

  /** Swap Output Shifting property */
  private boolean swapOutputShifting;

  /** Shift output on 1st update property */
  private boolean shiftOutputOnFirstUpdate;

  /** Watchdog time property */
  private String watchdogTime;

  /** Output shift timer property */
  private String shiftCycleTime;

  /** Fail Safe mode property */
  private ISSIOConfiguration.FailSafeMethod failSafeMethod;

  /** Fail Safe release state property */
  private ISSIOConfiguration.FailSafeRelease failSafeRelease;

  /**
   * A converter to convert an integer object normalized with 0.1ms to a string
   * with full ms representation e.g. 35 in model is shown as 3.5 ms in the UI
   */
  private Converter integerToStringShift = new Converter(Integer.class, String.class) {

    @Override
    public Object convert(Object fromObject) {
      // Widening to float and dividing by 10 turns the model's 0.1 ms steps into milliseconds,
      // e.g. 35 becomes "3.5" and 40 becomes "4.0", since Float.toString always keeps one decimal.
      Float f = (float)((Integer)fromObject).intValue();
      f = f / 10.0f;
      return Float.toString(f);
    }
  };

  /**
   * A converter to convert a string representing a time with full ms
   * representation e.g. 3.5 ms in the UI to an integer object normalized with
   * 0.1ms e.g. 35 in model
   */
  private Converter stringToIntegerShift = new Converter(String.class, Integer.class) {

    @Override
    public Object convert(Object fromObject) {
      // Float.valueOf throws NumberFormatException on text that is not a number, so the binding
      // rejects the entry and the model keeps its old value.
      Float f = Float.valueOf((String)fromObject);
      f = f * 10.0f;
      // intValue truncates toward zero instead of rounding, so "3.57" gives 35.7 and then 35, and
      // any digit past the first decimal is dropped.
      return f.intValue();
    }
  };

  /**
   * A converter to convert an integer object to a string
   */
  private Converter integerToString = new Converter(Integer.class, String.class) {

    @Override
    public Object convert(Object fromObject) {
      // Unboxing throws a NullPointerException if the model's watchdog time is null.
      return Integer.toString(((Integer)fromObject).intValue());
    }
  };

  /**
   * A converter to convert a string to an
   * integer
   */
  private Converter stringToInteger = new Converter(String.class, Integer.class) {

    @Override
    public Object convert(Object fromObject) {
      // Integer.parseInt rejects decimals, blank text and values beyond the int range, so "2.5" or
      // "" never reaches the model.
      return Integer.parseInt((String)fromObject);
    }
  };

  /**
   * Ctor
   * 
   * @param ssioConfiguration the SSIO configuration to be bound to this bean
   */

  public SSIOEditorBean(final ISSIOConfiguration ssioConfiguration) {
    super();
    this.ssioConfiguration = ssioConfiguration;

    // The bindings are set up before the disposal listener is added, so the binding context
    // already exists by the time dispose can be called.
    initDataBinding();

    // Disposal follows the configuration: when it reports "disposed", this bean disposes itself as
    // well.
    configurationDisposeListener = new PropertyChangeListener() {

      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        // The listener removes itself first, so it can run only once, and the configuration keeps
        // no reference to a disposed bean.
        ssioConfiguration.removePropertyChangeListener("disposed", this);
        dispose();

      }
    };
    this.ssioConfiguration.addPropertyChangeListener("disposed", configurationDisposeListener);
  }

  /**
   * Binds the properties of this bean to the SSIO configuration
   */
  private void initDataBinding() {
    // Every binding below is kept in this context, so one call to dispose in dispose() releases
    // all of them together.
    bindingContext = new DataBindingContext();

    IObservableValue thisClockRate = BeanProperties.value(PROP_CLOCK_RATE).observe(this);
    IObservableValue coreClockRate = BeanProperties.value(PROP_CLOCK_RATE).observe(ssioConfiguration);
    // Passing null strategies uses the default strategies with no converter, so clock rate, the
    // three flags and both fail-safe values need the same type here as in the configuration.
    bindingContext.bindValue(thisClockRate, coreClockRate, null, null);

    IObservableValue thisSwapInputShifting = BeanProperties.value(PROP_SWAP_INPUT_SHIFTING).observe(this);
    IObservableValue coreSwapInputShifting = BeanProperties.value(PROP_SWAP_INPUT_SHIFTING).observe(ssioConfiguration);

    bindingContext.bindValue(thisSwapInputShifting, coreSwapInputShifting, null, null);

    IObservableValue thisSwapOutputShifting = BeanProperties.value(PROP_SWAP_OUTPUT_SHIFTING).observe(this);
    IObservableValue coreSwapOutputShifting = BeanProperties.value(PROP_SWAP_OUTPUT_SHIFTING).observe(ssioConfiguration);
    bindingContext.bindValue(thisSwapOutputShifting, coreSwapOutputShifting, null, null);

    IObservableValue thisShiftOutputOnFirstUpdate = BeanProperties.value(PROP_SHIFT_OUTPUT_ON_1ST_UPDATE).observe(this);
    IObservableValue coreShiftOutputOnFirstUpdate = BeanProperties.value(PROP_SHIFT_OUTPUT_ON_1ST_UPDATE).observe(ssioConfiguration);
    bindingContext.bindValue(thisShiftOutputOnFirstUpdate, coreShiftOutputOnFirstUpdate, null, null);

    IObservableValue thisWatchdogTime = BeanProperties.value(PROP_WATCHDOG_TIME).observe(this);
    IObservableValue coreWatchdogTime = BeanProperties.value(PROP_WATCHDOG_TIME).observe(ssioConfiguration);
    UpdateValueStrategy targetToModelWatchdogTime = new UpdateValueStrategy();
    targetToModelWatchdogTime.setConverter(stringToInteger);
    UpdateValueStrategy modelToTargetWatchdogTime = new UpdateValueStrategy();
    modelToTargetWatchdogTime.setConverter(integerToString);
    // Watchdog time is text here and an integer in the configuration, so each direction needs its
    // own converter.
    bindingContext.bindValue(thisWatchdogTime, coreWatchdogTime, targetToModelWatchdogTime, modelToTargetWatchdogTime);

    IObservableValue thisShiftCycleTime = BeanProperties.value(PROP_SHIFT_CYCLE_TIME).observe(this);
    IObservableValue coreShiftCycleTime = BeanProperties.value(PROP_SHIFT_CYCLE_TIME).observe(ssioConfiguration);
    UpdateValueStrategy targetToModelShiftCycleTime = new UpdateValueStrategy();
    targetToModelShiftCycleTime.setConverter(stringToIntegerShift);
    UpdateValueStrategy modelToTargetShiftCycleTime = new UpdateValueStrategy();
    modelToTargetShiftCycleTime.setConverter(integerToStringShift);
    // Shift cycle time is held in 0.1 ms steps in the configuration and shown in milliseconds,
    // e.g. 35 in the model is "3.5" here.
    bindingContext.bindValue(thisShiftCycleTime, coreShiftCycleTime, targetToModelShiftCycleTime, modelToTargetShiftCycleTime);

    IObservableValue thisFailSafeMethod = BeanProperties.value(PROP_FAIL_SAFE_METHOD).observe(this);
    IObservableValue coreFailSafeMethod = BeanProperties.value(PROP_FAIL_SAFE_METHOD).observe(ssioConfiguration);
    bindingContext.bindValue(thisFailSafeMethod, coreFailSafeMethod, null, null);

    IObservableValue thisFailSafeRelease = BeanProperties.value(PROP_FAIL_SAFE_RELEASE).observe(this);
    IObservableValue coreFailSafeRelease = BeanProperties.value(PROP_FAIL_SAFE_RELEASE).observe(ssioConfiguration);
    bindingContext.bindValue(thisFailSafeRelease, coreFailSafeRelease, null, null);
  }

  /**
   * @return the clockRate
   */
  public ISSIOConfiguration.ClockRate getClockRate() {
    return clockRate;
  }

  /**
   * @param clockRate the clock rate to set
   */
  public void setClockRate(ISSIOConfiguration.ClockRate clockRate) {
    ISSIOConfiguration.ClockRate oldClockRate = this.clockRate;
    this.clockRate = clockRate;
    // The change event lets the bound configuration follow this value; firePropertyChange from the
    // superclass is expected to skip equal old and new values.
    firePropertyChange(PROP_CLOCK_RATE, oldClockRate, clockRate);
  }

  /**
   * @return the swapInputShifting
   */
  public boolean isSwapInputShifting() {
    return swapInputShifting;
  }

  /**
   * @param swapInputShifting the swapInputShifting to set
   */
  public void setSwapInputShifting(boolean swapInputShifting) {
    // The old value is boxed because firePropertyChange takes objects.
    Boolean oldSwapInputShifting = this.swapInputShifting;
    this.swapInputShifting = swapInputShifting;
    firePropertyChange(PROP_SWAP_INPUT_SHIFTING, oldSwapInputShifting, swapInputShifting);
  }

  /**
   * @return the swapOutputShifting
   */
  public boolean isSwapOutputShifting() {
    return swapOutputShifting;

  }

  /**
   * @param swapOutputShifting the swapOutputShifting to set
   */
  public void setSwapOutputShifting(boolean swapOutputShifting) {
    Boolean oldSwapOutputShifting = this.swapOutputShifting;
    this.swapOutputShifting = swapOutputShifting;
    firePropertyChange(PROP_SWAP_OUTPUT_SHIFTING, oldSwapOutputShifting, swapOutputShifting);
  }

  /**
   * @return the shiftOutputOnFirstUpdate
   */
  public boolean isShiftOutputOnFirstUpdate() {
    return shiftOutputOnFirstUpdate;
  }

  /**
   * @param shiftOutputOnFirstUpdate the shiftOutputOnFirstUpdate to set
   */
  public void setShiftOutputOnFirstUpdate(boolean shiftOutputOnFirstUpdate) {
    Boolean oldShiftOutputOnFirstUpdate = this.shiftOutputOnFirstUpdate;
    this.shiftOutputOnFirstUpdate = shiftOutputOnFirstUpdate;
    firePropertyChange(PROP_SHIFT_OUTPUT_ON_1ST_UPDATE, oldShiftOutputOnFirstUpdate, shiftOutputOnFirstUpdate);
  }

  /**
   * @return the watchdogTime
   */
  public String getWatchdogTime() {
    return watchdogTime;

  }

  /**
   * @param watchdogTime the watchdogTime to set
   */
  public void setWatchdogTime(String watchdogTime) {
    String oldWatchdogTime = this.watchdogTime;
    this.watchdogTime = watchdogTime;
    firePropertyChange(PROP_WATCHDOG_TIME, oldWatchdogTime, watchdogTime);

  }

  /**
   * @return the shiftCycleTime
   */
  public String getShiftCycleTime() {
    return shiftCycleTime;
  }

  /**
   * @param shiftCycleTime the shiftCycleTime to set
   */
  public void setShiftCycleTime(String shiftCycleTime) {
    String oldShiftCycleTime = this.shiftCycleTime;
    this.shiftCycleTime = shiftCycleTime;
    // The stored text becomes the configuration's integer only through the shift converters set up
    // in initDataBinding.
    firePropertyChange(PROP_SHIFT_CYCLE_TIME, oldShiftCycleTime, shiftCycleTime);
  }

  /**
   * @return the failSafeMethod
   */
  public ISSIOConfiguration.FailSafeMethod getFailSafeMethod() {
    return failSafeMethod;
  }

  /**
   * @param failSafeMethod the failSafeMethod to set
   */
  public void setFailSafeMethod(ISSIOConfiguration.FailSafeMethod failSafeMethod) {
    ISSIOConfiguration.FailSafeMethod oldFailSafeMethod = this.failSafeMethod;
    this.failSafeMethod = failSafeMethod;
    firePropertyChange(PROP_FAIL_SAFE_METHOD, oldFailSafeMethod, failSafeMethod);
  }

  /**
   * @return the failSafeRelease
   */
  public ISSIOConfiguration.FailSafeRelease getFailSafeRelease() {
    return failSafeRelease;
  }

  /**
   * @param failSafeRelease the failSafeRelease to set
   */
  public void setFailSafeRelease(ISSIOConfiguration.FailSafeRelease failSafeRelease) {
    ISSIOConfiguration.FailSafeRelease oldFailSafeRelease = this.failSafeRelease;
    this.failSafeRelease = failSafeRelease;
    firePropertyChange(PROP_FAIL_SAFE_RELEASE, oldFailSafeRelease, failSafeRelease);
  }

  @Override
  public void dispose() {
    // A bean disposed by its editor is let go by the configuration that lives on.
    ssioConfiguration.removePropertyChangeListener("disposed", configurationDisposeListener);
    // The superclass is disposed first, and after that the bindings are released.
    super.dispose();

    // Data binding objects may only be used from their realm, so the context is disposed inside
    // the validation realm.
    bindingContext.getValidationRealm().exec(() -> {
      bindingContext.dispose();
    });

  }
}
