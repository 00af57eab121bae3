/*
 * Holds the descriptive data of one widget (id, display name, categories, icon, description,
 * provider, screenshots) along with mutable registered and running flags. Identity rests only on
 * the id: equals and hashCode both use it, while compareTo orders widgets by name, ignoring case.
 * getBackground(Component, boolean) turns the disabled and running flags plus a selection flag
 * from the caller into a fill colour, which WidgetIcon uses to show its selection state.
 */
package jp.garsaza.platform.builtin.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;

import jp.garsaza.platform.api.WidgetComponent;
import jp.garsaza.platform.builtin.exception.GarudaException;

import org.apache.log4j.Logger;

public class Widget implements Comparable<Widget> {
    
    private static final Logger logger = Logger.getLogger(Widget.class);
    private String id_;
    private String name_;
    private List<String> categories_;
    private BufferedImage icon_;
    private boolean standalone;
    /**
     * Changed only through setRunningStatus; while it is true and the widget is not disabled, the
     * background switches to the green shades.
     */
    private boolean running = false;
    private String description_;
    private String provider_;
    private String gadgetSupport;
    private List<URL> screenshotList_;
    
    
    private WidgetComponent wc_ = null;
    private Process proc;
    
    /**
     * 登録済みかどうか
     */
    private boolean registered_ = false;
    
    /**
     * 無効かどうか
     */
    private boolean disabled = false;

    /**
     * Only id, name and category are checked for null, so the other arguments may be null; the
     * disabled flag stays false unless the longer constructor is used.
     */
    public Widget(String id, String name, List<String> category, BufferedImage icon, String gadgetSupport, String description,
                        String provider, List<URL> screenshotList) throws GarudaException {

        if (id == null || name == null || category == null) {
            throw new GarudaException("id, name, category or version is null.");
        }
        
        this.id_ = id;
        this.name_ = name;
        this.categories_ = category;
        this.icon_ = icon;
        this.description_ = description;
        this.provider_ = provider;
        this.gadgetSupport = gadgetSupport;
        this.screenshotList_ = screenshotList;
    }
    
    public Widget(String id, String name, List<String> category, 
                        BufferedImage icon, String gadgetSupport, String description, String provider, 
                        List<URL> screenshotList, boolean disabled) throws GarudaException {
        // Delegates first so the null checks run, then records disabled, which outranks running
        // and selection in getBackground(Component, boolean).
        this(id, name, category, icon, gadgetSupport, description, provider, screenshotList);
        this.disabled = disabled;
    }
    
    /* (非 Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Widget otherElement) {
        // Names are non-null because of the constructor check, so lowercasing cannot fail; for
        // example, "alpha" against "Beta" compares "alpha" with "beta" and returns a negative
        // value.
        Widget element = otherElement;

        /*
         * 自オブジェクトのインスタンス変数「名前」を取得し (A)、
         */
        String name_1 = this.getName().toLowerCase();
        
        /*
         * 渡された Widget オブジェクトのインスタンス変数「名前」を取得し (B)、
         */
        String name_2 = element.getName().toLowerCase();
        
        /*
         * (A) と (B) を大文字小文字を区別せずに比較します。
         */
        return name_1.compareTo(name_2);
        
    }

    public String getId() {
        return this.id_;
    }

    public String getName() {
        return this.name_;
    }

    public List<String> getCategories() {
        return this.categories_;
    }

    public BufferedImage getIcon() {
        return this.icon_;
    }

    public boolean isStandalone() {
        return standalone;
    }

    public boolean isPalette() {
        return !standalone;
    }

    public String getDescription() {
        return description_;
    }

    public String getProvider() {
        return provider_;
    }
    
    public String getGadgetSupport() {
        return gadgetSupport;
    }
    
    public List<URL> getScreenshotList() {
        return screenshotList_;
    }

    public WidgetComponent getWidgetComponent() {
        return wc_;
    }
    
    public boolean isRegistered() {
        return registered_;
    }
    
    public void setRegistered(boolean registered) {
        this.registered_ = registered;
    }
    
    public void setRunningStatus(boolean runningStatus) {
        this.running = runningStatus;
    }
    
    /**
     * 既定の背景色を提供する。
     * @return 既定の背景色
     */
    public Color getBackground() {
        return new Color(240, 240, 240);
    }

    public Color getBackground(Component parent, boolean selected) {
        Color bg = getBackground();
        
        Color selectedColor = new Color(184, 207, 229);	// デフォルト設定はLF.isWindows()でgetSelectionBackground()にするのもありかも。
        Color runningColor = new Color(136, 255, 136);
        Color selectionRunningColor = new Color(70, 255, 70);
        Color disabledColor = new Color(255, 157, 159);
        Color selectionDisabledColor = new Color(255, 89, 94);
        
        // Checks run in priority order: disabled wins over running, and within each state selected
        // picks the stronger shade; for example, a running, selected, enabled widget yields (70,
        // 255, 70), while an unselected disabled widget gets (255, 157, 159) even when running.
        if (disabled && !selected) {
            return disabledColor;
        }
        if (disabled && selected) {
            return selectionDisabledColor;
        }
        if (bg != null && !running) {
            return selected ? selectedColor : bg;
        }
        if (bg != null && running) {
            return selected ? selectionRunningColor : runningColor;
        }
        if (parent != null) {
            bg = parent.getBackground();
            return selected ? selectedColor : bg;
        }
        return null;
    }
    
    /**
     * Uses the id's hash, matching equals, so widgets with the same id land in the same hash
     * bucket.
     */
    public int hashCode() {
        return id_.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Widget)) {
            return false;
        }
        
        // Any Widget with the same id counts as equal whatever its other fields; WidgetIcon relies
        // on this to match dock event sources to its own widget.
        String id = ((Widget) obj).getId();
        return id_.equals(id);
    }
    
    @Override
    public String toString() {
        return name_;
    }

}
