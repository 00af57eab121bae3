package jp.garsaza.utils.lang;

/**
 * This is the int version of RotationDoubleNumber, without reset, init, setValue, or a direction.
 */
public abstract class RotationNumber {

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

	private final int min;

	/**
	 * Constructor.
	 */
	public RotationNumber() {
		this(0);
	}

	/**
	 * Constructor. 
	 * 
	 * @param min[in] the minimum limit value of column index.
	 */
	public RotationNumber(int min) {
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
	protected int getValue(RotationType type)
	{

		int index = current();
		int max = max();

		if (RotationType.NEXT == type)
		{
			// Adding unit can overflow when max is near Integer.MAX_VALUE, which gives a negative
			// index and no wrap.
			index += unit();
			if (index > max) {
				// The wrap lands on the bound itself. With min 0, max 10, current 10, NEXT gives
				// 11, which becomes 0.
				index = min;
			}
		} else if (RotationType.PREV == type) {
			index -= unit();
			if (index < min) {
				index = max;
			}
		} else {
			throw new IllegalArgumentException(new StringBuilder("Unknown Rotation Type Type:").append(type).toString());
		}

		return index;
	}

	/**
	 * This is a template method.
	 * In this class, it inherits the subclass may override the method.
	 * Type of rotation is assigned to the NEXT.
	 * @return the next virtual column index.
	 */
	public final int next()
	{

		return getValue(RotationType.NEXT);
	}

	/**
	 * This is a template method.
	 * In this class, it inherits the subclass may override the method.
	 * Type of rotation is assigned to the PREV.
	 * @return the previous virtual column index.
	 */
	public final int prev()
	{

		return getValue(RotationType.PREV);
	}

	/**
	 * The current column index is returned to the logical index.
	 * @return the current column index.
	 */
	public abstract int current();

	/**
	 * Returns the maximum limit.
	 * @return The maximum limit index virtual column.
	 */
	public abstract int max();

	/**
	 * Returns the minimum limit.
	 * @return The minimum limit index virtual column.
	 */
	public final int min()
	{
		return min;
	}

	/**
	 * Rotation unit.
	 * @return Rotation unit.
	 */
	public int unit() {
		return 1;
	}

	/**
	 * Returns the min virtual index.
	 * @return the min virtual index.
	 */
	public int firstValue() {
		return min();
	}

	/**
	 * Returns the max virtual index.
	 * @return the max virtual index.
	 */
	public int lastValue() {
		return max();
	}

	/**
	 * Returns the column rotation that is initialized with min.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 */
	public static RotationNumber getFixedNumberInstance(int min, int max)
	{
		return getFixedNumberInstance(min, min, max);
	}

	/**
	 * Returns the column rotation that is initialized with init.
	 * @param init: initial column position.
	 * @param min: Minimum column position.
	 * @param max: column maximum.
	 */
	public static RotationNumber getFixedNumberInstance(int init, int min, int max) {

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
	public static RotationNumber getFixedNumberInstance(int init, int min, int max, int unit) {

		return new RotationNumber(min) {

			// init is not checked against [min, max], so the first step starts wherever init lies.
			private int current = init;

			@Override
			public int getValue(RotationType type) {
				current = super.getValue(type);
				return current;
			};

			@Override
			public int current()
			{
				return current;
			}

			@Override
			public int max() {
				return max;
			};

			@Override
			public int unit() {
				return unit;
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
	public static RotationNumber getReverseFixedNumberInstance(int init, int min, int max, int unit) {

		return new RotationNumber(min) {

			private int current = init;

			@Override
			public int getValue(RotationType type) {
				// PREV is used for NEXT and the other way round, so next() counts down.
				final RotationType reverseType = RotationType.NEXT == type ? RotationType.PREV : RotationType.NEXT;
				current = super.getValue(reverseType);
				return current;
			};

			@Override
			public int current()
			{
				return current;
			}

			@Override
			public int max() {
				return max;
			};

			@Override
			public int unit() {
				return unit;
			};

			@Override
			public int firstValue() {
				return super.lastValue();
			};

			@Override
			public int lastValue() {
				return super.firstValue();
			};

		};
	}
}
