package jp.garsaza.utils.lang;

/**
 * This adds row bounds and a current row to the column rotation. next and prev move only the
 * column, and the row is never advanced here.
 */
public abstract class TableRotationNumber extends RotationNumber {

	private RotationNumber rowRotation;
	private final int minRow;

	/**
	 * Constructor.
	 */
	public TableRotationNumber() {
		this(0, 0);
	}

	/**
	 * Constructor. 
	 * 
	 * @param minCol[in] the minimum limit value of column index.
	 * @param minRow[in] the minimum limit value of row index.
	 */
	public TableRotationNumber(int minCol, int minRow)
	{
		super(minCol);
		this.minRow = minRow;
	}

	/**
	 * Returns the logical index of the current row.
	 * @return the current row index.
	 */
	public abstract int currentRow();

	/**
	 * Returns the maximum limit index virtual row.
	 * @return Maximum limit index virtual row.
	 */
	public abstract int maxRow();

	@Override
	protected int getValue(RotationType type) {

		final int index = super.getValue(type);
		return index;
	};

	/**
	 * Returns the minimum limit of the row.
	 * @return the minimum limit index virtual row.
	 */
	public final int minRow() {
		return minRow;
	}

	/**
	 * Returns the table rotation with all minimum and initial positions at 0.
	 * 
	 * @param maxCol: column maximum.
	 * @param maxRow: row maximum.
	 */
	public static TableRotationNumber getTableFixedNumberInstance(int maxCol, int maxRow)
	{
		// All initial and minimum positions are 0, so columns span [0, maxCol] and rows span [0,
		// maxRow].
		return getTableFixedNumberInstance(0, 0, maxCol, 0, 0, maxRow);
	}

	/**
	 * Returns the table rotation with initial positions at 0.
	 * 
	 * @param minCol: Minimum column position.
	 * @param maxCol: column maximum.
	 * @param minRow: Minimum row position.
	 * @param maxRow: row maximum.
	 */
	public static TableRotationNumber getTableFixedNumberInstance(int minCol, int maxCol, int minRow, int maxRow)
	{
		return getTableFixedNumberInstance(0, minCol, maxCol, 0, minRow, maxRow);
	}

	/**
	 * Returns the table rotation.
	 * 
	 * @param initCol: initial column position.
	 * @param minCol: Minimum column position.
	 * @param maxCol: column maximum.
	 * @param initRow: initial row position.
	 * @param minRow: Minimum row position.
	 * @param maxRow: row maximum.
	 */
	public static TableRotationNumber getTableFixedNumberInstance(int initCol, int minCol, int maxCol, int initRow, int minRow, int maxRow) {

		return new TableRotationNumber(minCol, minRow) {

			// There is no setter for currentRow, so it stays at initRow for the life of the
			// instance.
			private int current = initCol;
			private int currentRow = initRow;

			@Override
			protected int getValue(RotationType type) {

				// The new column is stored so that current() reflects it, and the row is left
				// unchanged.
				final int index = super.getValue(type);
				current = index;

				return current;
			};

			@Override
			public int max() {
				return maxCol;
			};

			@Override
			public int current() {
				return current;
			};

			@Override
			public int maxRow() {
				return maxRow;
			};

			@Override
			public int currentRow() {
				return currentRow;
			};

		};
	}
}
