/*
 * Draws a translucent rounded-rectangle balloon with an optional outline, an optional drop shadow
 * and a centred text message. paintComponent fills the shadow first, then the body, then calls
 * paintText on a separate Graphics copy, and Swing calls paintBorder afterwards to stroke the
 * outline. The body, shadow and outline each rebuild the same rounded rectangle from the component
 * size, the arc fields and the border and shadow settings, so they stay aligned only while those
 * inputs agree. getInsets reserves the space the outline and shadow take.
 */
package jp.garsaza.utils.ui.component;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

public class Balloon extends BasicComponent {
    private static final long serialVersionUID = -4598680149163497504L;

    private String message;

    /**
     * Opacity for the body and outline, and (plus 0.2, capped at 1) for the shadow; it goes
     * straight to AlphaComposite, which rejects values outside 0.0 to 1.0.
     */
    private float alpha = 0.5f;

    /**
     * A value of -1 means the arc defaults to half the shorter component side, for example 40 for
     * an 80x120 component.
     */
    private double arcw = -1;
    /**
     * Same -1 default as arcw, applied to the arc height; the halving is integer division, so an
     * 81-pixel shorter side also yields 40.
     */
    private double arch = -1;

    // 枠線
    private boolean borderPainted;
    private Color borderColor = Color.gray;
    /**
     * Used as the stroke width, as the amount the body and outline are shrunk, and, truncated to
     * int, as the top and left inset.
     */
    private float borderWidth = 2f;

    // 影
    private boolean shadowPainted;
    /**
     * Negative offsets count as 0 when painting, but getInsets adds the raw value.
     */
    private float shadowOffset = 2f;
    private Color shadowColor = Color.black;

    public Balloon() {
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param alpha 不透明度、0.0-1.0
     * @param arcw アークの幅
     * @param arch アークの高さ
     */
    public Balloon(float alpha, double arcw, double arch) {
        this.alpha = alpha;
        this.arcw = arcw;
        this.arch = arch;
        initialize();
    }

    public Balloon(String message) {
        this.message = message;

        initialize();
    }

    private void initialize() {
        // With no UI delegate, everything drawn comes from paintComponent and paintBorder below.
        this.setUI(null); // UIデリゲート属性を無効化

        // Non-opaque so Swing paints what lies behind first and the translucent body blends over
        // it.
        setOpaque(false);
        setBorderPainted(false);
        setShadowPainted(false);
    }

    /** {@inheritDoc} */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Works on a copy so the hints and composites set here do not leak into the Graphics that
        // Swing passes on to the border and children.
        Graphics2D g2d = (Graphics2D) g.create();

        // アンチエイリアスを行う
        g2d.setRenderingHints(getRenderingHints());

        Composite srcComposite = g2d.getComposite();

        // With offset 0 the shadow step is skipped entirely.
        float offset = isShadowPainted() ? Math.max(shadowOffset, 0) : 0;

        //! 描画形状
        final Shape mainShape = getMainShape(g2d);

        if (offset > 0) {
            //! 影の部分を描く
            g2d.setColor(shadowColor);
            // The shadow is 0.2 more opaque than the body, e.g. alpha 0.5 gives 0.7 and 0.9 is
            // capped at 1.0.
            g2d.setComposite(AlphaComposite.getInstance(
                            AlphaComposite.SrcOver.getRule(),
                            Math.min(this.alpha + 0.2f , 1.0f)));
            Shape shadowShape = getShadowShape(g2d);
            Area a = new Area(shadowShape);
            // Removing the body area leaves only the rim of shadow that sticks out, so the shadow
            // does not darken the translucent body drawn next.
            a.subtract(new Area(mainShape));
            g2d.fill(a);
        }

        //! 背景色を描く
        g2d.setColor(getBackground());
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SrcOver.getRule(), this.alpha));
        g2d.fill(mainShape);

        // 合成の復旧 
        g2d.setComposite(srcComposite);

        //! 文字列の描画 
        g2d.dispose();
        // paintText makes its own copy from the original Graphics, since g2d is already disposed
        // here.
        paintText((Graphics2D) g);
    }

    /**
     * Body shape, shrunk by the border width and by the shadow offset so that the outline and the
     * shadow fit inside the component. It is computed from the component size and then limited to
     * the clip, so a partial repaint draws the matching part of the shape.
     */
    protected Shape getMainShape(Graphics2D g2d) {
        Rectangle clip = g2d.getClipBounds();
        // Example: a 100x60 component with a 2-pixel border and a 2-pixel shadow gives a 96x56
        // body at the origin, leaving the lower-right 4 pixels for the outline and shadow.
        final float stroke = isBorderPainted() ? getBorderWidth() : 0;
        //! 描画形状
        final int min = Math.min(getWidth(), getHeight());
        final double realx = 0;
        final double realy = 0;
        final double realw = getWidth();
        final double realh = getHeight();
        // Arcs are recomputed on each paint, so resizing changes the default rounding.
        final double arcw = (this.arcw == -1 ? (min / 2) : this.arcw);
        final double arch = (this.arch == -1 ? (min / 2) : this.arch);
        float offset = isShadowPainted() ? Math.max(shadowOffset, 0) : 0;

        RoundRectangle2D.Double mainShape = new RoundRectangle2D.Double(
                realx,
                realy,
                realw - stroke - offset,
                realh - stroke - offset,
                arcw, arch);
        RoundRectangle2D.Double backShape = new RoundRectangle2D.Double(
                realx+offset,
                realy+offset,
                clip.width - offset,
                clip.height - offset,
                arcw, arch);

        // Area を Clip の範囲に制限する
        Area a = new Area(mainShape);
        a.intersect(new Area(new Rectangle(clip)));
        return a;
    }

    /**
     * Same size as the component, shifted down and to the right by the offset, then limited to the
     * clip. Its width and height are reduced by the offset so it ends at the component edge.
     */
    protected Shape getShadowShape(Graphics2D g2d) {
        Rectangle clip = g2d.getClipBounds();
        //! 描画形状
        final int min = Math.min(getWidth(), getHeight());
        final double realx = 0;
        final double realy = 0;
        final double realw = getWidth();
        final double realh = getHeight();
        final double arcw = (this.arcw == -1 ? (min / 2) : this.arcw);
        final double arch = (this.arch == -1 ? (min / 2) : this.arch);
        float offset = isShadowPainted() ? Math.max(shadowOffset, 0) : 0;

        // Example: 100x60 with offset 2 spans from (2,2) to (100,60).
        RoundRectangle2D.Double shadowShape = new RoundRectangle2D.Double(
                realx + offset,
                realy + offset,
                realw - offset,
                realh - offset,
                arcw, arch);

        // Area を Clip の範囲に制限する
        Area a = new Area(shadowShape);
        a.intersect(new Area(new Rectangle(clip)));
        return a;
    }

    protected void paintText(Graphics g) {
        // Nothing is drawn for a null or empty message.
        if (message == null || message.length() == 0) {
            return;
        }

        Graphics2D g2d = (Graphics2D)g.create();

        // アンチエイリアスを行う
        g2d.setRenderingHints(getRenderingHints());

        // 文字列表示
        float size = 11;
        // A fixed 11-point size derived from the current font, whatever size the component font
        // has.
        Font f = g2d.getFont().deriveFont(size);
        FontMetrics fm = g2d.getFontMetrics(f);

        Rectangle rect = new Rectangle(getSize());
        g2d.setColor(Color.orange);
        g2d.setFont(f);
        // Centred horizontally by half the string width, with the baseline 5 pixels below the
        // centre; e.g. a 100x40 component and a 12-pixel-wide string give x 44, y 25.
        g2d.drawString(message,
                (int)rect.getCenterX() - fm.stringWidth(message) / 2,
                (int)rect.getCenterY() + 5);

        g2d.dispose();
    }

    // 境界線を描画?
    public void setBorderPainted(boolean borderPainted) {
        // Setters here only store the value and do not repaint, so call repaint afterwards, and
        // revalidate when a change alters the insets.
        this.borderPainted = borderPainted;
    }

    public boolean isBorderPainted() {
        return borderPainted;
    }

    // 境界色取得
    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    // 境界線の太さ
    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    // 影を描画?
    public boolean isShadowPainted() {
        return shadowPainted;
    }

    public void setShadowPainted(boolean shadowPainted) {
        this.shadowPainted = shadowPainted;
    }

    // 影のオフセット
    public float getShadowOffset() {
        return shadowOffset;
    }

    public void setShadowOffset(float shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    @Override
    protected void paintBorder(Graphics g) {
        // This replaces the default border painting, so a Border set with setBorder is not drawn
        // here; only the rounded outline is.
        if (!isBorderPainted()) {
            return;
        }

        Graphics2D g2d = (Graphics2D) g.create();

        // アンチエイリアスを行う
        g2d.setRenderingHints(getRenderingHints());
        //! 影の部分の幅
        final float offset = isShadowPainted() ? Math.max(shadowOffset, 0) : 0;
        g2d.setColor(getBorderColor());
        g2d.setStroke(getStroke());
        // The outline shares the body's opacity.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SrcOver.getRule(), this.alpha));
        //! 描画形状
        final int min = Math.min(getWidth(), getHeight());
        final double realx = 0;
        final double realy = 0;
        final double arcw = (this.arcw == -1 ? (min / 2) : this.arcw);
        final double arch = (this.arch == -1 ? (min / 2) : this.arch);
        final float stroke = getBorderWidth();

        // Same rectangle as the body in getMainShape but not limited to the clip, so the whole
        // outline is stroked on each call.
        RoundRectangle2D.Double mainShape = new RoundRectangle2D.Double(
                realx,
                realy,
                getWidth() - stroke - offset,
                getHeight() - stroke - offset,
                arcw, arch);
        //! アウトラインの描画
        g2d.draw(mainShape);

        g2d.dispose();
    }

    public Stroke getStroke() {
        // A new stroke is built on each call from the current border width.
        return new BasicStroke(getBorderWidth());
    }

    protected RenderingHints getRenderingHints() {
        // A fresh set on each call; setRenderingHints replaces every existing hint on the copy
        // with these three.
        RenderingHints rh = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        rh.add(new RenderingHints(
                RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY));
        rh.add(new RenderingHints(
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY));

        return rh;
    }

    // 文字列取得
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // 不透明度
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    // アークの幅と高さ
    public double getArcw() {
        return arcw;
    }

    public void setArcw(double arcw) {
        this.arcw = arcw;
    }

    public double getArch() {
        return arch;
    }

    public void setArch(double arch) {
        this.arch = arch;
    }

    // インセット
    @Override
    public Insets getInsets() {
        // When a Swing Border is set, it decides the insets instead.
        if (getBorder() != null) {
            return super.getInsets();
        }

        Insets insets = new Insets(0, 0, 0, 0);

        if (isBorderPainted()) {
            // Truncates toward zero, so a 2.5 width reserves 2 pixels.
            int i = (int)borderWidth;
            insets.bottom = insets.right = insets.left = insets.top = i;
        }

        if (isShadowPainted()) {
            // Example: border 2 and shadow 3 give top and left 2, bottom and right 5.
            insets.bottom += (int) shadowOffset;
            insets.right = insets.bottom;
        }

        return insets;
    }

    // インセット
    @Override
    public Insets getInsets(Insets insets) {
        if (getBorder() != null) {
            return super.getInsets(insets);
        }

        // Returns the new Insets from getInsets(); the object passed in is not filled in.
        insets = getInsets();
        return insets;
    }
}
