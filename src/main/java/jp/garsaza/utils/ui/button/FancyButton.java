/*
 * Custom-painted Swing button with a rounded body. Its UI delegate clears the border, focus and
 * content-area defaults and skips background filling, and paintComponent renders the body into an
 * offscreen image, blurs it, draws it and then centres the button's own text, which is kept in a
 * field separate from AbstractButton's. A nested listener switches the background between
 * buttonColor and buttonOverColor on mouse and focus events, and contains limits hit testing to
 * the rounded shape.
 */
package jp.garsaza.utils.ui.button;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

import jp.garsaza.utils.ui.component.BasicButton;

/**
 * オシャレボタン
 */
public class FancyButton extends BasicButton {
	
	private static final long serialVersionUID = -1163395291752603862L;
	
	/**
	 * 3×3 blur weights: the centre counts 0.3 and each neighbour 0.1, so the weights total 1.1
	 * rather than 1.
	 */
	private final float[] BLUR = 
		{
		0.1f, 0.1f, 0.1f,
		0.1f, 0.3f, 0.1f, 
		0.1f, 0.1f, 0.1f
	};
	
	private final Color buttonColorDefault = new Color(204, 204, 255).brighter().brighter().brighter();
	private final Color buttonColorOver = new Color(51, 51, 255).brighter().brighter().brighter();
	private final Color buttonForeground = new Color(0, 0, 0);
	
	private float inset = 0;
	private float hinset = 1;
	
	private Color buttonColor = buttonColorDefault;
	private Color buttonOverColor = buttonColorOver;
	
	private String text = "";
	private float shinnyAlpha = 0.8f;
	private float borderLine = 0.f;
	
	public FancyButton() {
		initialize();
	}
	
	public FancyButton(String text) {
		initialize();
		this.text = text;
	}
	
	private void initialize() {
		setContentAreaFilled(false);
		// The empty update keeps the UI delegate from filling the opaque background or drawing its
		// own label, leaving all painting to paintComponent.
		BasicButtonUI ui = new BasicButtonUI() {
			@Override
			protected void installDefaults(AbstractButton b) {
				super.installDefaults(b);
				b.setBackground(null);
				b.setBorder(null);
				b.setBorderPainted(false);
				b.setForeground(buttonForeground);
				b.setOpaque(true);
				b.setContentAreaFilled(false);
				b.setFocusPainted(false);
			}
			@Override
			public void update(Graphics g, JComponent c) {
			}
		};
		setUI(ui);
		Listener listner = new Listener();
		addFocusListener(listner);
		addMouseListener(listner);
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public void setText(String text) {
		String oldValue = this.text;
		this.text = text;
		firePropertyChange("text", oldValue, text);
		if (accessibleContext != null) {
			accessibleContext.firePropertyChange(
					AccessibleContext.ACCESSIBLE_VISIBLE_DATA_PROPERTY,
					oldValue, text);
		}
		// Relayout and repaint only when the text changed; a null on either side always counts as
		// a change, while the property events above fire on every call.
		if (text == null || oldValue == null || !text.equals(oldValue)){
			revalidate();
			repaint();
		}
	}
	
	public Color getButtonColor() {
		return buttonColor;
	}
	
	/**
	 * Also sets the background, so the new colour applies at once; setButtonOverColor only takes
	 * effect on the next hover or focus event.
	 */
	public void setButtonColor(Color buttonColor) {
		this.buttonColor = buttonColor;
		setBackground(buttonColor);
	}
	
	public Color getButtonOverColor() {
		return buttonOverColor;
	}
	
	public void setButtonOverColor(Color buttonOverColor) {
		this.buttonOverColor = buttonOverColor;
	}
	
	public float getShinnyAlpha() {
		return shinnyAlpha;
	}
	
	public void setShinnyAlpha(float shinnyAlpha) {
		this.shinnyAlpha = shinnyAlpha;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Color bgColor = getBackground();
		RenderingHints rh = getRenderingHints();
		// Works on a copy of the graphics so the hints set here do not leak to other painting; the
		// copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHints(rh);
		// Shapes are sized from the whole component, so a partial repaint still lays the button
		// out at full size.
		Rectangle clip = new Rectangle(0, 0, getWidth(), getHeight());
		RoundRectangle2D bgShape = getBackgroundShape(clip);
		
		// ボタンを塗る
		int w = clip.width;
		int h = clip.height;
		int bw = bgShape.getBounds().width;
		int bh = bgShape.getBounds().height;
		
		// The body is drawn into an offscreen ARGB image sized to the shape's bounds, then blurred
		// and copied to the component at (0, 0).
		BufferedImage bf = new BufferedImage(bw, bh, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D bf2d = bf.createGraphics();
		bf2d.setRenderingHints(rh);
		// Both gradient ends use the same fixed colour, so the body fill is uniform and does not
		// follow the button colour.
		Color gradientSColor = new Color ( 109, 197, 230 );
		Color gradientEColor = new Color ( 109, 197, 230 );
		
		Color top = gradientEColor;
		Color bottom = gradientSColor;
		
		Paint paint = new GradientPaint( 0 , inset , top , 0 , bh , bottom , false );

		bf2d.setPaint(paint);
		bf2d.fill(bgShape);
		Composite oldComposite = bf2d.getComposite();

		// ボタンを塗る（光沢）
		RectangularShape shinnyShape = getShinnyShape(bgShape);
		int bhlw = shinnyShape.getBounds().width;
		int bhlh = shinnyShape.getBounds().height;
		gradientSColor = Color.white;
		gradientEColor = bgColor.brighter();
		top = gradientSColor;
		bottom = gradientEColor;
		
		paint = new GradientPaint( 0, inset+hinset, top, 0, inset+hinset+(bhlh/2), bottom, false );
		
		bf2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, shinnyAlpha ) );
		bf2d.setPaint(paint);
		bf2d.setClip( new RoundRectangle2D.Float( inset+hinset, inset+hinset, bhlw, bhlh / 2, bhlh / 3, bhlh / 3 ) );
		
		// EDGE_NO_OP copies the one-pixel border unfiltered; the blurred copy, not bf, is what
		// reaches the screen.
		ConvolveOp blurOp = new ConvolveOp(new Kernel(3, 3, BLUR),ConvolveOp.EDGE_NO_OP, rh);
		BufferedImage blurred = blurOp.filter(bf, null);
		g2d.drawImage( blurred , 0 , 0 , null );
		bf2d.setComposite( oldComposite );
		bf2d.dispose();
		
		// テキスト描画
		paintText(g2d, bgShape, w, h, bh);
		
		g2d.dispose();
	}
	
	/**
	 * ボタン背景形状を作成する
	 * @param rect
	 * @return
	 */
	protected RoundRectangle2D getBackgroundShape(Rectangle rect) {
		int rectw = rect.width;
		int recth = rect.height;
		float x = inset;
		float y = inset;
		// Arc equals the body height, so the short ends are semicircles: a 100×30 component with
		// inset 0 gives a 100×30 shape with arc 30. If the insets would leave no height or width,
		// the full size is used instead.
		float bgh = (float) (recth - (inset * 2));
		if( bgh <= 0 ) {
			bgh = recth;
		}
		float arch = bgh;
		float bgw = (float) (rectw - (inset * 2));
		if( bgw <= 0 ) {
			bgw = rectw;
		}
		
		return new RoundRectangle2D.Float(x, y, bgw, bgh, arch, arch);
	}
	
	/**
	 * 境界線領域を作成する
	 * @param bgShape
	 * @return
	 */
	private RoundRectangle2D getLineShape(RoundRectangle2D bgShape) {
		// With no border width the background shape is used as is; otherwise width and height
		// shrink by half the line width, e.g. a 2-pixel line trims 1.
		if(borderLine <= 0) {
			return bgShape;
		}
		double halfLineWidth = borderLine / 2;
		return new RoundRectangle2D.Double(
					bgShape.getX(),
					bgShape.getY(),
					bgShape.getWidth() - halfLineWidth,
					bgShape.getHeight() - halfLineWidth,
					bgShape.getArcWidth(),
					bgShape.getArcHeight()
		);
	}
	
	/**
	 * ボタン光沢グラデーション領域の形状を作成する
	 * @param bgShape
	 * @return
	 */
	protected RoundRectangle2D getShinnyShape(RectangularShape bgShape) {
		
		// ボタン背景の矩形の幅を取得
		int bw = bgShape.getBounds().width;
		// ボタン背景の矩形の高さを取得
		int bh = bgShape.getBounds().height;
		// 描画面積を計算
		double bhlw = (double) (bw - (hinset * 2));
		// Inner area is the body minus hinset on each side: a 100×30 body gives 98×28 at (1, 1)
		// with arc 28; non-positive results fall back to the body size.
		if( bhlw <= 0 ) {
			bhlw = (double) bw;
		}
		// 描画面積を計算
		double bhlh = (double) (bh - (hinset * 2));
		if( bhlh <= 0 ) {
			bhlh = (double) bh;
		}
		double harc = bhlh;
		return new RoundRectangle2D.Double(inset + hinset, inset + hinset, bhlw, bhlh, harc, harc);
	} 
	
	@Override
    public boolean contains(int x, int y) {
		// Hit testing follows the rounded outline built from the visible rectangle, so presses in
		// the corners outside the semicircular ends are not inside the button.
		return getLineShape(getBackgroundShape(getVisibleRect())).contains(x, y);
	}
	
	/**
	 * テキスト部分を描画する
	 * @param g2d Graphics2D
	 * @param bgShape 背景描画要領
	 * @param w 有効な幅
	 * @param h 有効な高さ
	 * @param bh 描画面積の高さ
	 */
	protected void paintText(Graphics2D g2d, RoundRectangle2D bgShape, int w, int h, int bh) {
		if (text == null || text.length() == 0) {
			return;
		}
		// テキストの描画色をForegroundに設定
		g2d.setColor(getForeground());
		// フォントサイズを描画面積の高さに合わせる
		Font font = g2d.getFont().deriveFont( (float)((float)bh*0.6) );
		g2d.setFont(font);
		
		FontMetrics fmetrics = g2d.getFontMetrics();
		Rectangle2D r2d = fmetrics.getStringBounds(text, g2d);
		// The text is centred on the given width and height; the descent is subtracted so the
		// glyphs sit on the baseline.
		double x = bgShape.getBounds().getX() + (w /2-r2d.getWidth()/2);
		double y = bgShape.getBounds().getY() + (h /2+r2d.getHeight()/2 - fmetrics.getDescent());
		// TEXT
		g2d.drawString(text, Double.valueOf(x).floatValue(), Double.valueOf(y).floatValue());
	}
	
	protected RenderingHints getRenderingHints() {
		RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		rh.add(new RenderingHints( RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY));
		rh.add(new RenderingHints( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		return rh;
	}
	
	// マウス・フォーカスイベントリスナー
	class Listener extends MouseAdapter implements FocusListener {
		
		@Override
		public void mouseClicked(MouseEvent e) {
			JComponent comp = ( JComponent ) e.getSource();
			paintDefault(comp);
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			JComponent comp = ( JComponent ) e.getSource();
			// Highlighting only applies to enabled buttons, but exit and focus loss always restore
			// buttonColor.
			if( comp.isEnabled() ) {
				paintOver(comp);
			}
		}
		
		@Override
		public void mouseExited(MouseEvent e) {
			JComponent comp = ( JComponent ) e.getSource();
			paintDefault(comp);
		}
		
		@Override
		public void focusGained(FocusEvent e) {
			JComponent comp = ( JComponent ) e.getSource();
			if( comp.isEnabled() ) {
				paintOver(comp);
			}
		}
		
		@Override
		public void focusLost(FocusEvent e) {
			JComponent comp = ( JComponent ) e.getSource();
			paintDefault(comp);
		}
		
		/**
		 * Reads the outer button's colour fields at event time, so setter changes apply on the
		 * next event.
		 */
		private void paintDefault( JComponent src ) {
			src.setBackground(buttonColor);
			src.repaint();
		}
		
		private void paintOver( JComponent src ) {
			src.setBackground( buttonOverColor );
			src.repaint();
		}
		
	}
	
}
