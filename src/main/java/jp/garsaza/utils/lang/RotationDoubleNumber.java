package jp.garsaza.utils.lang;

/**
 * This rotates a double value within [min, max] by unit and wraps at the ends. Subclasses supply
 * the current value and max.
 */
public abstract class RotationDoubleNumber {

	/**
	 * <b>Rotation type.</b>
	 * Designates the type of a rotation.
	 * [code]
	 * NEXT : rotating next value.
	 * PREV : rotating previous value.
	 * [/code]
	 */
	public enum RotationType {
		NEXT, PREV
	};

	/**
	 * <b>Rotation direction type.</b>
	 * ASC for an ascending rotation, DESC for a descending rotation.
	 */
	public enum RotationDirectionType { ASC, DESC };

	private final double min;

	/**
	 * Constructor.
	 */
	public RotationDoubleNumber()
	{
		this(0);
	}

	/**
	 * Constructor. 
	 * 
	 * @param min[in] the minimum limit value of column index.
	 */
	public RotationDoubleNumber(double min)
	{
		this.min = min;
	}

	/**
	 * <b>Return the value.</b>
	 * Rotates calculation.<br>
	 * <pre><code>
	 * [Example]
	 * range is 0 to 10, unit 1.
	 * [NEXT] 10:returns 0
	 * [PREV] 0:returns 10
	 * </code></pre>
	 * @param type[in] rotation Type.
	 * @return virtual index.
	 */
	protected double getValue(RotationType type)
	{
		// The value wraps to the opposite bound, not by the overshoot. With min 0, max 10, unit 3,
		// current 9, NEXT gives 12, which is over 10, so the result is 0.
		double index = current();
		double min = min();
		double max = max();

		if (RotationType.NEXT == type)
		{
			index += unit();
			if (index > max)
			{
				index = min;
			}
		} else if (RotationType.PREV == type)
		{
			index -= unit();
			if (index < min)
			{
				index = max;
			}
		} else
		{
			// This is reached only for a null type, because the enum has just two values.
			throw new IllegalArgumentException(new StringBuilder("Unknown Rotation Type Type:").append(type)
					.toString());
		}

		return index;
	}

	/**
	 * This is a template method.
	 * In this class, it inherits the subclass may override the method.
	 * Type of rotation is assigned to the NEXT.
	 * @return the next virtual column index.
	 */
	public final double next()
	{

		return getValue(RotationType.NEXT);
	}

	/**
	 * This is a template method.
	 * In this class, it inherits the subclass may override the method.
	 * Type of rotation is assigned to the PREV.
	 * @return the previous virtual column index.
	 */
	public final double prev()
	{

		return getValue(RotationType.PREV);
	}

	/**
	 * The current column index is returned to the logical index.
	 * @return the current column index.
	 */
	public abstract double current();

	/**
	 * The current column index is returned to the resetting by the initial value.
	 * @return the current column index.
	 */
	public abstract double reset();

	/**
	 * Returns the initial value.
	 * @return the initial column index.
	 */
	public abstract double init();

	/**
	 * Returns the maximum limit.
	 * @return The maximum limit index virtual column.
	 */
	public abstract double max();

	/**
	 * Returns the minimum limit.
	 * @return The minimum limit index virtual column.
	 */
	public final double min()
	{
		return min;
	}

	/**
	 * Rotation unit.
	 * @return Rotation unit.
	 */
	public double unit() {
		return 1;
	}

	/**
	 * Returns RotationDirectionType.ASC.
	 * @return the RotationDirectionType.
	 */
	public RotationDirectionType getDirection() {

		return RotationDirectionType.ASC;
	}

	/**
	 * Returns the min virtual index.
	 * @return the min virtual index.
	 * @see #lastValue()
	 */
	public double firstValue() {
		return min();
	}

	/**
	 * Returns the max virtual index.
	 * @return the max virtual index.
	 * @see #firstValue()
	 */
	public double lastValue() {
		return max();
	}

	/**
	 * Set a value in the current value.
	 * @param value: Value of a set.
	 */
	protected abstract void setValue(double value);

	/**
	 * Move to the minimum item.
	 */
	public final void valueToMin() {
		setValue(min());
	}

	/**
	 * Move to the maximum item.
	 */
	public final void valueToMax() {
		setValue(max());
	}

	/**
	 * Move to the first item.
	 */
	public final void valueToFirstValue() {
		setValue(firstValue());
	}

	/**
	 * Move to the last item.
	 */
	public final void valueToLastValue() {
		setValue(lastValue());
	}

	/**
	 * Returns the column rotation that is initialized with min.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 */
	public static RotationDoubleNumber getFixedNumberInstance(double min, double max)
	{
		return getFixedNumberInstance(min, min, max);
	}

	/**
	 * Returns the column rotation that is initialized with init.
	 * @param init: initial column position.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 */
	public static RotationDoubleNumber getFixedNumberInstance(double init, double min, double max) {
		return getFixedNumberInstance(init, min, max, 1);
	}

	/**
	 * Returns the column rotation that is initialized with init.
	 * 
	 * @param init: initial column position.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 * @param unit: rotation unit.
	 */
	public static RotationDoubleNumber getFixedNumberInstance(double init, double min, double max, double unit) {

		return new RotationDoubleNumber(min) {

			// This calls init() during field initialisation, which works because init returns the
			// captured parameter rather than another field.
			private double current = init();

			@Override
			public double getValue(RotationType type) {
				// The base method only computes the value. This override stores it so the next
				// call continues from it.
				current = super.getValue(type);
				return current;
			};

			@Override
			public double current()
			{
				return current;
			}

			@Override
			public double max() {
				return max;
			};

			@Override
			public double unit() {
				return unit;
			};

			@Override
			public double reset() {
				return current = init();
			};

			@Override
			public double init() {
				return init;
			};

			@Override
			protected void setValue(double value) {
				current = value;
			};

		};
	}

	/**
	 * Returns the column rotation that is initialized with init and rotates in reverse.
	 * 
	 * @param init: initial column position.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 * @param unit: rotation unit.
	 */
	public static RotationDoubleNumber getReverseFixedNumberInstance(double init, double min, double max, double unit) {

		return new RotationDoubleNumber(min) {

			private double current = init();

			@Override
			public double getValue(RotationType type) {
				// NEXT and PREV swap, so next() steps downward and wraps from min back to max.
				final RotationType reverseType = RotationType.NEXT == type ? RotationType.PREV : RotationType.NEXT;
				current = super.getValue(reverseType);
				return current;
			};

			@Override
			public double current()
			{
				return current;
			}

			@Override
			public double reset() {
				return current = init();
			};

			@Override
			public double init() {
				return init;
			};

			@Override
			public double max() {
				return max;
			};

			@Override
			public double unit() {
				return unit;
			};

			@Override
			public RotationDirectionType getDirection() {
				return RotationDirectionType.DESC;
			};

			// The first and last values swap to match the descending direction, while min() and
			// max() stay as they are.
			@Override
			public double firstValue() {
				return super.lastValue();
			};

			@Override
			public double lastValue() {
				return super.firstValue();
			};

			@Override
			protected void setValue(double value) {
				current = value;
			};

		};
	}

	public static void main(String[] args) {

		final double init = 1;
		final double min = 10;
		final double max = 255;
		final double unit = 30;

		// init 1 is below min 10. The first next() gives -29, which is below min, so the value
		// wraps to 255 and then descends by 30.
		final RotationDoubleNumber rn = getReverseFixedNumberInstance(init, min, max, unit);
		System.out.println(new StringBuilder("Init Value:").append(rn.init()).toString());
		for (int i = 0; i < 15; i++) {
			System.out.println(new StringBuilder(String.valueOf(i)).append(":").append(rn.next()).toString());
		}
	}
}
