package jp.garsaza.garuda.terminal.positioning;

/**
 * A saved window position: the screen, the offset in it and the size. A negative value is not
 * set.
 */
public class TerminalScreenPosition {

	private final int screenNumber;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	/**
	 * Values are stored as given. ScreenPositionGenerator passes -1 for a value that is not set.
	 */
	public TerminalScreenPosition(int screenNumber, int x, int y, int width, int height) {
		this.screenNumber = screenNumber;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getScreenNumber() {
		return screenNumber;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
