/*
 * A translucent panel that receives one PluginTransferData item by drag and drop, keeps it, and
 * can hand it on to another panel when it is dragged out again. A status value drives painting:
 * DROPOVER_ACCEPT or DROPOVER_REJECT while a drag hovers over the panel, DROPPED while data is
 * held, and DEFAULT otherwise. After init, every status change goes through the private
 * repaint(STATUS). Dropped data arrives through drop and setTransferData. Dragging the data away
 * builds a new transfer object with its own source, so a receiving DroppablePanel can clear the
 * panel it came from, and a failed drop clears it as well. While data is held, hovering shows an
 * HTML tooltip with its description.
 */
package jp.garsaza.utils.ui.dnd;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import jp.garsaza.utils.cd.PluginEnv;
import jp.garsaza.utils.ui.PluginDragSource;
import jp.garsaza.utils.ui.PluginTransferData;
import jp.garsaza.utils.ui.PluginTransferable;
import jp.garsaza.utils.ui.component.TransparencyPanel;

public class DroppablePanel extends TransparencyPanel implements DropTargetListener {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * The four display states; paintComponent picks the background colour and the message from the
	 * current one.
	 */
	private enum STATUS{
		DEFAULT, DROPPED, DROPOVER_ACCEPT, DROPOVER_REJECT
	}
	/**
	 * Translucent fills painted after super.paintComponent: alpha 50 for the idle state and 130
	 * for the other three.
	 */
	private Color defaultBgColor = new Color(0, 204, 255, 50);
	private Color droppedBgColor = new Color(0, 204, 255, 130);
	private Color dropOverBgColor = new Color(204, 255, 204, 130);
	private Color dropOverRejectionColor = new Color(255, 102, 102, 130);
	/**
	 * Message painted once in the DEFAULT state in place of defaultMessage, then set to null by
	 * that same paint; drop sets it to "Error" when reading the data fails.
	 */
	private String onceMessage;
	private String defaultMessage;
	/**
	 * Description of the held data, set by setTransferData; it is both painted and used as the
	 * tooltip value.
	 */
	private String droppedMessage;
	private String dropOverMessage;
	private String dropOverRejectionMessage;
	
	/**
	 * Current display state, read by paintComponent, the tooltip listener and the drag source's
	 * createTransferData.
	 */
	private STATUS status;
	/**
	 * Data held after a successful drop, or null; dragExit uses its nullness to choose between
	 * DROPPED and DEFAULT.
	 */
	private PluginTransferData data;
	
	/**
	 * DroppablePanel constructor
	 */
	public DroppablePanel(){
		super();
		init();
	}
	/**
	 * DroppablePanel constructor
	 * @param isDoubleBuffered is double buffered flag
	 */
	public DroppablePanel(boolean isDoubleBuffered){
		super(isDoubleBuffered);
		init();
	}
	/**
	 * DroppablePanel constructor
	 * @param layout layout manager
	 * @param isDoubleBuffered is double buffered flag
	 */
	public DroppablePanel(LayoutManager layout, boolean isDoubleBuffered){
		super(layout, isDoubleBuffered);
		init();
	}
	/**
	 * DroppablePanel constructor
	 * @param layout layout manager
	 */
	public DroppablePanel(LayoutManager layout){
		super(layout);
		init();
	}
	/**
	 * 各種クラス変数の初期化を行います
	 * フィールドの格納、PluginDragSourceとDropTargetの設定をおこないます
	 */
	private void init(){
		// Start idle; droppedMessage and onceMessage stay null until a drop sets them.
		status = STATUS.DEFAULT;
		defaultMessage = "Drop here!";
		dropOverMessage = "Drop here!";
		dropOverRejectionMessage = "Can't drop here!";
		
		// Droppedイベントで表示する為にMouseListenerが必要
		this.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseEntered(MouseEvent e) {
				// The tooltip is rebuilt on each entry, and only while data is held.
				if(STATUS.DROPPED == status){
					// The comparator ranks the key "Model Name" as 0 and any other key as
					// Integer.MAX_VALUE, so that key sorts first; any two other keys compare
					// equal, so the TreeMap would keep only one of them.
					Map<String, String> toolTipTextMap = new TreeMap<String, String>(new Comparator<Object>() {
						final Map<String, Integer> conversionMap = new HashMap<String, Integer>();
						{
							conversionMap.put("Model Name", 0);
						}
						public int compare(Object o1, Object o2) {
							int i1 = conversionMap.containsKey(o1) ? conversionMap.get(o1) : Integer.MAX_VALUE;
							int i2 = conversionMap.containsKey(o2) ? conversionMap.get(o2) : Integer.MAX_VALUE;
							return i1 - i2;
						}
					});
					toolTipTextMap.put("Model Name", droppedMessage);
					// The visible width becomes the HTML body width, so the tooltip wraps to the
					// panel it sits under.
					setToolTipText(createToolTipText(toolTipTextMap, DroppablePanel.this.getVisibleRect().width));
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {
				// Null text unregisters the tooltip, so nothing shows until the next entry
				// rebuilds it.
				setToolTipText(null);
			}

		});
		// ドラッグ開始イベントもここでハンドリング
		new PluginDragSource(this, DnDConstants.ACTION_MOVE, DragSource.DefaultMoveDrop){
			@Override
			protected PluginTransferData createTransferData(
					DragGestureEvent dge) {
				// Only a panel in the DROPPED state offers data for dragging; otherwise null is
				// returned.
				if(STATUS.DROPPED != status){
					return null;
				}
				// The new transfer object carries getSourceComponent() as its source, and the
				// receiving panel's setTransferData clears that source when it is another
				// DroppablePanel.
				return new PluginTransferData(this.getSourceComponent(), data.getDesc(), data.getData());
			}
			@Override
			public void dragDropEnd(DragSourceDropEvent dsde) {
				// Any unsuccessful drop empties this panel; a successful drop onto another
				// DroppablePanel empties it through that panel's setTransferData instead.
				if(!dsde.getDropSuccess()){
					removeDropped();
				}
			}
		};
		// Drop イベントもここでハンドリング
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
	}
	@Override
	public Point getToolTipLocation(MouseEvent event) {
		// Places the tooltip at the panel's bottom-left corner, just below it.
		return new Point(0, this.getHeight());
	}
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Painting works on a copy so that the font, colour and hints drawString sets do not leak
		// into the Graphics Swing passed in; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		// ドロップで受け入れ可能アイテムをドラッグしている時
		if(STATUS.DROPOVER_ACCEPT == status){
			// 可能を表す色を設定
			g2d.setColor(dropOverBgColor);
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			// メッセージの表示
			if(dropOverMessage != null && dropOverMessage.length() != 0){
				Font font = new Font("Serif", Font.BOLD, 18);
				Color color = new Color(0x66, 0x00, 0x66) ;
				drawString(g2d, dropOverMessage, 10, 30, font, color);
			}
		}
		// ドロップで受け入れ不可アイテムをドラッグしている時
		else if(STATUS.DROPOVER_REJECT == status){
			// 不可を表す色を設定
			g2d.setColor(dropOverRejectionColor);
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			// メッセージの表示
			if(dropOverRejectionMessage != null && dropOverRejectionMessage.length() != 0){
				Font font = new Font("Serif", Font.BOLD, 18);
				Color color = new Color(0x66, 0x00, 0x66) ;
				drawString(g2d, dropOverRejectionMessage, 10, 30, font, color);
			}
		}
		// ドロップ完了時
		else if(STATUS.DROPPED == status){
			// ドロップ完了色を設定
			g2d.setColor(droppedBgColor);
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			// ドロップメッセージの表示
			if(droppedMessage != null && droppedMessage.length() != 0){
				Font font = new Font("Serif", Font.BOLD, 18);
				Color color = new Color(0x66, 0x00, 0x66) ;
				drawString(g2d, droppedMessage, 10, 30, font, color);
			}
			
		}else{
			// 初期色を設定
			g2d.setColor(defaultBgColor);
			g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
			// onceMessage wins over defaultMessage and is cleared after drawing, so it shows for
			// one paint only; the next DEFAULT repaint shows defaultMessage again.
			if(onceMessage != null && onceMessage.length() != 0){
				// エラーメッセージの表示
				Font font = new Font("Serif", Font.BOLD, 18);
				Color color = new Color(0x66, 0x00, 0x66) ;
				drawString(g2d, onceMessage, 10, 30, font, color);
				onceMessage = null;
			}else if(defaultMessage != null && defaultMessage.length() != 0){
				// 初期メッセージの表示
				Color color = new Color(0x66, 0x00, 0x66) ;
				Font font = new Font("Serif", Font.BOLD, 18);
				drawString(g2d, defaultMessage, 10, 30, font, color);
			}
		}
		g2d.dispose();
	}
	
	/**
	 * レンダリングヒントを返します
	 * <p>テキスト描画はアンチエイリアス付きとなります
	 * </p>
	 * @return RenderingHints
	 */
	protected RenderingHints getRenderingHints() {
		// Antialiasing plus quality colour rendering and quality rendering; add merges each extra
		// hint into the same object.
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		rh.add(new RenderingHints(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));
		rh.add(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		
		return rh;
	}
	
	/**
	 * Blur kernel: eight weights of 0.1 plus a centre of 0.3 sum to 1.1, so the filter also scales
	 * brightness by 1.1.
	 */
	public float[] BLUR ={
			0.1f, 0.1f, 0.1f,
			0.1f, 0.3f, 0.1f,
			0.1f, 0.1f, 0.1f };
	/**
	 * Convolution applied by drawString to its off-screen buffer.
	 */
	public ConvolveOp blurOp = new ConvolveOp(new Kernel(3,3,BLUR));
	/**
	 * Draws the text centered in the panel, with a font size derived from the panel size.
	 * @param g
	 * @param text
	 * @param tx
	 * @param ty
	 * @param basicFont
	 * @param textColor
	 */
	private void drawString(Graphics g, String text, int tx, int ty, Font basicFont, Color textColor)
	{
		
		// The antialias hint, font and colour set on g stay there; paintComponent passes a
		// disposable copy.
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// On a zero-size panel the font is used unsized: basicFont as given, or g's current font
		// if it is null.
		Font font = (basicFont == null) ? g.getFont() : basicFont;
		Dimension size = this.getSize();
		int height = size.height;
		int width = size.width;
		// Corner arc of the rounded box: 3 when the panel has no size, otherwise one twentieth of
		// the smaller side.
		int arc = 3; // todo adjust
		if(size.width > 0 && size.height > 0){
			int MAX_SIZE = size.height / 2;
			int MIN_SIZE = 10;
			float minSize = (float)size.width;
			// A null text counts as one character so the divisions below stay finite.
			int textLen = text == null ? 1 : text.length();
			
			//サイズの計算式
			// todo adjust the parterns
			float alpha = (float)(textLen * 2 / (1 + minSize * 0.01));
			float fontSize = minSize / 50 * alpha;
			float maxFontSize = minSize / textLen * 1.8f;
			
			//フォントサイズを修正
			fontSize = Math.min(fontSize, maxFontSize);
			fontSize = Math.min(fontSize, MAX_SIZE);
			fontSize = Math.max(fontSize, 10);
			
			font = basicFont.deriveFont(fontSize);
			// Example: a 200x60 panel gives min(10, 3) = 3.
			arc = Math.min(size.width / 20, size.height / 20); // todo adjust
		}
		g.setFont(font);
		FontMetrics metrics = g.getFontMetrics();
		Rectangle2D stringBounds = metrics.getStringBounds(text, g);
		
		// Box size is the string bounds padded by one line height in each direction, then capped
		// at the panel size below.
		int preferredWidth = (int)stringBounds.getWidth() + metrics.getHeight();
		int preferredHeight = (int)stringBounds.getHeight() + metrics.getHeight();
		width = Math.min(preferredWidth, width);
		height = Math.min(preferredHeight, height);
		int x = (size.width - width) / 2;
		int y = (size.height - height) / 2;
		
		//////////////////////////////////////////////////////
		// 領域の設定
		//////////////////////////////////////////////////////
		float halfHeight = height/2;
		// Both values come from integer division before widening, e.g. height 41 gives 20 and 10.
		float quarterHeight = height/4;
		// Outline inside the box: from the bottom-left corner it curves up to mid-height, runs
		// level to width - halfHeight, curves up to the top-right corner and drops down the right
		// edge; filling closes it along the bottom.
		GeneralPath path = new GeneralPath();
		// 左下の胴体(0, h)から左そで(0,h/2)へ
		path.moveTo(0, height);
		// 胴体の丸み
		path.curveTo(0, 
				height - quarterHeight, 
				quarterHeight, 
				halfHeight, 
				halfHeight, halfHeight);
		// 肩まで
		path.lineTo(width - halfHeight, halfHeight);
		// 腕の丸み
		path.curveTo(width - quarterHeight, 
				halfHeight, 
				width,
				quarterHeight, 
				width, 0);
		// 胴体の外側
		path.lineTo(width, height);
		
		//////////////////////////////////////////////////////
		// 領域をBuffer上に設定
		//////////////////////////////////////////////////////
		BufferedImage buffer = new BufferedImage(preferredWidth, preferredHeight, 
				BufferedImage.TYPE_INT_RGB );
		// TYPE_INT_RGB has no alpha, so buffer pixels outside the filled shapes stay black.
		Graphics2D bufferG2d  = buffer.createGraphics();
		bufferG2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		RoundRectangle2D fillArea = new RoundRectangle2D.Double(0, 0, width, height, arc, arc);
		bufferG2d.setClip(fillArea);
		// The rounded box minus the outline leaves the region above the curve, filled with the
		// lighter gradient; the outline itself gets a darker gradient next.
		Area area = new Area(fillArea);
		area.subtract(new Area(path));
		Color startColor = new Color(0x0A, 0x0, 0x28);
		Color endColor = new Color(0xAF, 0xA5, 0xE1);
		Paint paint = new GradientPaint(0, 0, startColor, 0, height, endColor);
		
		bufferG2d.setPaint(paint);
		bufferG2d.fill(area);
		
		//////////////////////////////////////////////////////
		// 胴体をBufferに書き込む
		//////////////////////////////////////////////////////
		startColor = new Color(0x05, 0x0, 0x32);
		endColor = new Color(0x69, 0x64, 0x9b);
		paint = new GradientPaint(0, 0, startColor, 0, height, endColor);
		
		bufferG2d.setPaint(paint);
		bufferG2d.fill(path);
		
		//////////////////////////////////////////////////////
		// Bufferに対しFilter実行
		//////////////////////////////////////////////////////
		buffer = blurOp.filter(buffer, null);
		bufferG2d = buffer.createGraphics();
		
		// the blurred buffer is not drawn onto the panel; only the text below is painted
		int insetX = (size.width - width) / 2;
		int insetY = (size.height - height) / 2;
		// From here (0,0) is the top-left of the centred box; the same offsets are undone after
		// the text is drawn.
		g2d.translate(insetX, insetY);
		Composite composite = g2d.getComposite();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.90f));
		Shape clip = g2d.getClip();
		g2d.setClip(fillArea);
		g2d.setClip(clip);
		g2d.setComposite(composite);
		
		Color wrapColor = new Color(0xAF, 0xA5, 0xE1);
		g2d.setColor(wrapColor);
		
		// With the box at preferred width, x = (stringWidth + lineHeight - stringWidth) / 2, which
		// is half a line height; adding insetX centres the text in the panel.
		x = (width - (int)stringBounds.getWidth()) / 2;
		// Baseline at half the box height plus half of (ascent - descent), which puts the middle
		// of the glyphs on the box's middle line.
		y = height/2 + (metrics.getAscent() - metrics.getDescent()) / 2;
		// Negative offsets, possible when the box is capped by a panel smaller than the text, are
		// pulled to 1.
		if(x < 0)
			x = 1;
		if(y < 0)
			y = 1;
		
		// Textを書く注釈:Centerの幅とCenterの高さを中心に入れ込もう。
		g2d.setColor(textColor);
		g2d.drawString(text, x, y);
		g2d.translate(-insetX, -insetY);
	}
	/*
	 * (非 Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// Either way the state changes at once, so the accept or reject colour shows for the whole
		// hover.
		if(isDropAccept(dtde)){
			dtde.acceptDrag(dtde.getDropAction());
			repaint(STATUS.DROPOVER_ACCEPT);
		}else{
			dtde.rejectDrag();
			repaint(STATUS.DROPOVER_REJECT);
		}
	}
	/*
	 * (非 Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	public void dragExit(DropTargetEvent dte) {
		// Leaving goes back to DROPPED while data is held, so a drag passing over a filled panel
		// does not wipe its display.
		if(data == null){
			repaint(STATUS.DEFAULT);
		}else{
			repaint(STATUS.DROPPED);
		}
	}
	/*
	 * (非 Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dragOver(DropTargetDragEvent dtde) {
		
	}
	/*
	 * (非 Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	public void drop(DropTargetDropEvent dtde) {
		Transferable tr = dtde.getTransferable();
		if(isDropAccept(dtde)){
			try {
				// setTransferData also repaints as DROPPED and empties the panel the data came
				// from.
				this.setTransferData((PluginTransferData)tr.getTransferData(PluginTransferable.FLAVOR));
				dtde.dropComplete(true);
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
				// Reporting failure makes a dragging DroppablePanel's dragDropEnd empty that
				// panel, while this one shows "Error" for one paint.
				dtde.dropComplete(false);
				onceMessage = "Error";
				// onceMessage is set before the repaint so the next DEFAULT paint picks it up.
				repaint(STATUS.DEFAULT); //エラー発生時表示
			} catch (IOException e) {
				e.printStackTrace();
				dtde.dropComplete(false);
				onceMessage = "Error";
				repaint(STATUS.DEFAULT); //エラー発生時表示
			}
		}else{
			// Data without PluginTransferable.FLAVOR is refused without being read.
			dtde.rejectDrop();
		}
	}
	/*
	 * (非 Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
		
	}
	
	/**
	 * Dragされたデータが受け入れて頂けるものか判断する
	 * @param dtde Drag event
	 * @return is accept ?
	 */
	protected boolean isDropAccept(DropTargetDragEvent dtde){
		// Both overloads accept exactly the data offering PluginTransferable.FLAVOR; subclasses
		// can override either to narrow this.
		return dtde.isDataFlavorSupported(PluginTransferable.FLAVOR);
	}
	/**
	 * Dropされたデータが受け入れて頂けるものか判断する
	 * @param dtde Drop event
	 * @return is accept ?
	 */
	protected boolean isDropAccept(DropTargetDropEvent dtde){
		return dtde.isDataFlavorSupported(PluginTransferable.FLAVOR);
	}

	/**
	 * @return the defaultBgColor
	 */
	public Color getDefaultBgColor() {
		return defaultBgColor;
	}

	/**
	 * @param defaultBgColor the defaultBgColor to set
	 */
	public void setDefaultBgColor(Color defaultBgColor) {
		this.defaultBgColor = defaultBgColor;
	}

	/**
	 * @return the droppedBgColor
	 */
	public Color getDroppedBgColor() {
		return droppedBgColor;
	}

	/**
	 * @param droppedBgColor the droppedBgColor to set
	 */
	public void setDroppedBgColor(Color droppedBgColor) {
		this.droppedBgColor = droppedBgColor;
	}

	/**
	 * @return the dropOverBgColor
	 */
	public Color getDropOverBgColor() {
		return dropOverBgColor;
	}

	/**
	 * @param dropOverBgColor the dropOverBgColor to set
	 */
	public void setDropOverBgColor(Color dropOverBgColor) {
		this.dropOverBgColor = dropOverBgColor;
	}

	/**
	 * @return the dropOverRejectionColor
	 */
	public Color getDropOverRejectionColor() {
		return dropOverRejectionColor;
	}

	/**
	 * @param dropOverRejectionColor the dropOverRejectionColor to set
	 */
	public void setDropOverRejectionColor(Color dropOverRejectionColor) {
		this.dropOverRejectionColor = dropOverRejectionColor;
	}

	/**
	 * @return the defaultMessage
	 */
	public String getDefaultMessage() {
		return defaultMessage;
	}

	/**
	 * @param defaultMessage the defaultMessage to set
	 */
	public void setDefaultMessage(String defaultMessage) {
		this.defaultMessage = defaultMessage;
	}

	/**
	 * @return the dropOverMessage
	 */
	public String getDropOverMessage() {
		return dropOverMessage;
	}

	/**
	 * @param dropOverMessage the dropOverMessage to set
	 */
	public void setDropOverMessage(String dropOverMessage) {
		this.dropOverMessage = dropOverMessage;
	}

	/**
	 * @return the dropOverRejectionMessage
	 */
	public String getDropOverRejectionMessage() {
		return dropOverRejectionMessage;
	}

	/**
	 * @param dropOverRejectionMessage the dropOverRejectionMessage to set
	 */
	public void setDropOverRejectionMessage(String dropOverRejectionMessage) {
		this.dropOverRejectionMessage = dropOverRejectionMessage;
	}
	
	/**
	 * @param data the transferData to set
	 */
	public final synchronized void setTransferData(PluginTransferData data) {
		// A null argument empties the panel, the same as removeDropped.
		if(data == null){
			removeDropped();
			return;
		}
		PluginTransferData oldData= this.data;
		
		this.data = data;
		// The description doubles as the painted message and the tooltip value.
		droppedMessage = data.getDesc();
		// Listeners on "DroppedData" get the previous data as old value and the new data as new
		// value.
		firePropertyChange("DroppedData", oldData, this.data);
		this.repaint(STATUS.DROPPED);
		// Completes a move between panels: the panel the data came from is emptied unless it is
		// this panel, as when an item is dragged out and dropped back onto the same panel.
		if(data.getSource() instanceof DroppablePanel){
			DroppablePanel srcPnl = (DroppablePanel)data.getSource();
			if(this != srcPnl){
				System.out.println("Remove dropped. DroppablePanel:" + srcPnl);
				srcPnl.removeDropped();
			}
		}
	}
	/**
	 * @return the transferData
	 */
	public final PluginTransferData getTransferData() {
		return data;
	}
	/**
	 * Keeps the status change and the repaint request together.
	 */
	private void repaint(STATUS status){
		this.status = status;
		repaint();
	}
	/**
	 * Empties the panel: clears data, returns to DEFAULT and fires "DroppedData" with the old data
	 * and null.
	 */
	public void removeDropped(){
		PluginTransferData oldData= this.data;
		this.data = null;
		this.repaint(STATUS.DEFAULT);
		firePropertyChange("DroppedData", oldData, this.data);
	}
	
	/**
	 * Builds HTML whose body is widthPx wide; each entry becomes a paragraph with the key in bold
	 * grey, a rule, then the value, and every entry but the last ends with a line break and a
	 * non-breaking space. The break is written as <br> when PluginEnv.isJRE_15() is true and as
	 * <br /> otherwise. For the one-entry map built on mouse entry, size - 1 is 0, so no break is
	 * added.
	 */
	private String createToolTipText(Map<String, String> map, int widthPx){
		StringBuffer buf = new StringBuffer();
		buf.append("<html><head></head><body width=").append(widthPx).append("px>");
		int index = 0;
		int size = map.size();
		boolean isJVersion_15 = PluginEnv.isJRE_15(); 
		for(String key : map.keySet()){
			buf.append("<p><strong><font color=gray>").append(key).append("</font></strong><hr>")
				.append((String)map.get(key));
			if(isJVersion_15){
				if((size - 1) > index){
					buf.append("<br>&nbsp;"); 
				}
			}else{
				if((size - 1) > index){
					buf.append("<br />&nbsp;"); 
				}
			}
			buf.append("</p>");
			index++;
		}
		return buf.toString() + "</body></html>";
	}
}
