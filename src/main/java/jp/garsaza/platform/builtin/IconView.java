/*
 * Shows widget icons in a wrapping, vertically scrolling grid inside a viewport and keeps track of
 * the selected widget. Icons are added through addWidget into the inner Repainter. Its search
 * filters them by category and name, repaints the panel with the matches and dispatches a
 * selection event on the shared dock controller. A listener registered in the constructor picks
 * that event back up and records the chosen widget ID, which getSelectedId returns. Sizing methods
 * compute the grid from a 72-pixel cell plus the FlowLayout gaps and cast the parent to JViewport.
 */
package jp.garsaza.platform.builtin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import jp.garsaza.platform.builtin.exception.GarudaException;
import jp.garsaza.platform.builtin.widget.Widget;
import jp.garsaza.utils.event.Event;
import jp.garsaza.utils.exception.UtilException;

import org.jdesktop.swingx.JXPanel;

/**
 * ウィジェットアイコンを一覧表示するパネル。
 */
public class IconView extends JXPanel implements Scrollable {
	private String selectedWidgetId;
	private IconView.Repainter repainter = new IconView.Repainter(this);
	private static final int MIN_COLUMNS = 4;
	private static final int MIN_ROWS = 4;

    public IconView() {
        // Left-aligned flow with 8-pixel horizontal and vertical gaps; the sizing methods below
        // read these gaps back from the layout.
        super(new FlowLayout(FlowLayout.LEFT, 8, 8));
		// コントローラーお取得
		GarudaBuiltInDockEventController eventController = GarudaBuiltInDockEventController
				.getInstance();
		// ウィジェットが選択されたイベント
		eventController.addListener(new GarudaBuiltInDockListener(){

			@Override
			public boolean accept(GarudaBuiltInDockEventType arg) {
				// Only selection events are accepted, so the listener receives each selection
				// dispatched by Repainter.search.
				if(GarudaBuiltInDockEventType.CLIENT_COMPONENT_SELECTED== arg){
					return true;
				}
				return false;
			}
			@Override
			public void eventOccurred(Event<GarudaBuiltInDockEventType, Object, String> arg)
					throws UtilException {
				// The widget ID travels in the event under the key "widgetId", where
				// Repainter.search puts it.
				selectedWidgetId = arg.getValue("widgetId");
				move(selectedWidgetId);

			}
			/**
			 * 選択されたウィジェットアイコンを取得する
			 */
			private void move(String selectedWidgetId2) {
				Component c = getParent();
				if(null == c || !(c instanceof JViewport)){
					return;
				}
				if(null == repainter){
					return;
				}
				JViewport vport = (JViewport) c;

				WidgetIcon selw = repainter.getWidget(selectedWidgetId2);
			}
		});
        // 幅が2列分に満たない場合は中央寄せにする
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent ev) {
                Container cont =
                    (Container) ev.getComponent();
                FlowLayout layout =
                    (FlowLayout) cont.getLayout();
                int twocols =
                72 * 2 + 3 * layout.getHgap();
                // Two columns need 72 * 2 + 3 * 8 = 168 pixels, so a panel 150 wide centers its
                // icons and one 200 wide aligns them left; revalidating only when the alignment
                // changes avoids a relayout on every resize.
                int align = cont.getWidth() < twocols
                    ? FlowLayout.CENTER
                        : FlowLayout.LEFT;
                if (align != layout.getAlignment()) {
                    layout.setAlignment(align);
                    revalidate();
                }
            }
        });
    }

    /**
     * Repainter を取得
     */
    public IconView.Repainter getRepainter(){
    	return repainter;
    }

	public void addWidget(Widget w, boolean useIcon, PropertyChangeListener l)
			throws GarudaException {
		try {
			// Any failure while building the icon is printed and swallowed, so that widget is
			// skipped and no exception reaches the caller.
			repainter.add(new WidgetIcon(w, l));
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}
    public String getSelectedId(){
    	return selectedWidgetId;
    }
	/**
	 *
	 * ウィジェットアイコンの再構築や検索結果の再描画
	 *
	 */
	public class Repainter {
		private JComponent source_;
		private java.util.List<WidgetIcon> appList_;
		private String category_;
		private String word_;
		private List<WidgetIcon> displayList_ = new ArrayList<WidgetIcon>();
		/**
		 * コンストラクタ
		 * @param pnl
		 */
        public Repainter(JPanel pnl) {
        		source_ = pnl;
        }
        /**
         * Searches the widgets added so far and redisplays the matches; it does nothing until the
         * first add, or an isEmpty call, has created the list.
         */
        public void search(String category, String word){
			if(!isInitialized()){
				return;
			}
			if(null != word){
				// The trimmed word is lowercased to match the lowercased widget names below, which
				// makes the name match case-insensitive.
				word = word.trim().toLowerCase();	// 小文字に統一
			}

			// This repeat check only fires when both category and word are non-null and equal to
			// the previous search; any other call filters and repaints again.
			if((null != category_ && category_.equals(category)) &&
				(null != word_ && word_.equals(word))){
				return;
			}

			// 検索結果の保持用
			displayList_ = new ArrayList<WidgetIcon>();

			// ワードとカテゴリの両方指定ある場合はAND検索とする。
			if((null != category) ||
			   ((null != word) && !word.isEmpty())){
				 for (WidgetIcon app:appList_) {
					Widget w = app.getWidget();
					List<String> cate = w.getCategories();
					String name = w.getName().toLowerCase();

					// WidgetIcon要素のカテゴリとのマッチング or(アイコン名がPatternにマッチング)のみ
					if(((null == category) && (name.indexOf(word) != -1)) ||
					   ((null == word || word.isEmpty()) && cate.contains(category)) ||
					   (cate.contains(category) && (name.indexOf(word) != -1))){
					   displayList_.add(app);
					}
				}
			}
			else{ // 指定なしの場合は、Widget全件
				displayList_.addAll(appList_);
			}

			// The criteria are stored after filtering so the next call can detect an identical
			// search.
			category_ = category;
			word_ = word;


        	paint();
        	Event<GarudaBuiltInDockEventType, Object, String> event;
        	// The first match becomes the selection and is announced with
        	// CLIENT_COMPONENT_SELECTED; with no match the selection is cleared and
        	// COMPONENT_DONOT_SELECT is sent instead.
        	if(!displayList_.isEmpty()){
        		selectedWidgetId = displayList_.get(0).getWidgetId();
        		displayList_.get(0).gotSelected();
				event = new Event<GarudaBuiltInDockEventType, Object, String>(
						GarudaBuiltInDockEventType.CLIENT_COMPONENT_SELECTED, this,
						"widgetId", selectedWidgetId);
			}else{
				selectedWidgetId = null;
				event = new Event<GarudaBuiltInDockEventType, Object, String>(
						GarudaBuiltInDockEventType.COMPONENT_DONOT_SELECT, this);
			}
			// 複数選択を抑制。最初の要素を選択しクライアントに選択されたことを通知する
			GarudaBuiltInDockEventController.getInstance().dispatchEvent(event);

        }

		public boolean isInitialized(){
			if(appList_ != null){
				return true;
			}
			return false;
		}
		public void setRunningStatusOfWidget(String UUID, boolean runningStatus) {
			// Only the first icon with the given ID is updated; an unknown ID changes nothing.
			Iterator i = appList_.iterator();
			while (i.hasNext()) {
				WidgetIcon widgetIcon = (WidgetIcon) i.next();
				if (widgetIcon.getWidgetId().equals(UUID)) {
					widgetIcon.getWidget().setRunningStatus(runningStatus);
					break;
				}
			}
		}

		public void add(WidgetIcon app) {
			// The list is created lazily, so isInitialized turns true with the first added icon.
			if (appList_ == null) {
				appList_ = new ArrayList<WidgetIcon>();
			}
			appList_.add(app);
		}

		public void removeAll() {
		    appList_.clear();
		}

		public boolean isEmpty() {
		    if (appList_ == null) {
		        // This also creates the list, so after the call isInitialized returns true even
		        // though no icon was added.
		        appList_ = new ArrayList<WidgetIcon>();
		    }
		    return appList_.isEmpty();
		}

		public WidgetIcon getWidget(String id) {
			Iterator i = appList_.iterator();
			while (i.hasNext()) {
				WidgetIcon app = (WidgetIcon) i.next();
				// Linear search by widget ID, returning null when no icon matches.
				if (app.getWidgetId().equals(id)) {
					return app;
				}
			}
			return null;
		}

		/**
		 * 実際の表示を行う。
		 */
	 	public void paint() {
	        		// The children are replaced by the current search result, so icons outside
	        		// displayList_ disappear from the panel.
	        		source_.removeAll();
	        		for (WidgetIcon app:displayList_) {
	                		source_.add(app);
	        		}
	        		if(!isInitialized()){
	        		    return;
	        		}

	        		source_.revalidate();
	            	source_.repaint();
	      }
	}

	/**
	 * カテゴリとワードでウィジェットを検索する
	 */
	public synchronized void search(String category, String word)
	throws GarudaException{
		repainter.search(category, word);
	}

    /**
     * 最小サイズは、FlowLayoutではなくプログラムで確定を行う。
     */
	public Dimension getMinimumSize(boolean shouldVerticallyExtended){
        Dimension size = super.getMinimumSize();
        FlowLayout layout = (FlowLayout)getLayout();
        // Example with 8-pixel gaps: four columns need 4 * 72 + 5 * 8 = 328 pixels of width and
        // one column needs 72 + 2 * 8 = 88; the height always fits four rows, 328.
        int COLUMNS =
            shouldVerticallyExtended ? 1 : 4;
            size.width = COLUMNS * 72
            + (COLUMNS + 1) * layout.getHgap();
            size.height = 4 * 72
            + 5 * layout.getVgap();
            return size;
    }

    public Dimension getPreferredSize() {
        JViewport vport = (JViewport) getParent();
        Dimension size = vport.getExtentSize();
        FlowLayout layout = (FlowLayout)getLayout();
        int right = layout.getHgap();
        int bottom = layout.getVgap();
        int w = 72 + layout.getHgap();
        int h = 72 + layout.getVgap();

        // Example: a 400-pixel-wide viewport gives (400 - 8) / 80 = 4 columns, ten icons then need
        // 3 rows, 3 * 80 + 8 = 248 pixels, and the height is the larger of that and the viewport
        // height. At least one column is kept for very narrow viewports.
        int cols = Math.max((size.width - right) / w, 1);
        int rows =
            (int) Math.ceil((double) getComponentCount() / cols);
        return new Dimension(size.width,
                Math.max(size.height, rows * h + bottom));
    }
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }
    public int getScrollableUnitIncrement(Rectangle area, int orientation, int dir) {
        // 1メモリスクロールに従う
        return 1;
    }
    public int getScrollableBlockIncrement(Rectangle area, int orientation, int dir) {
        JViewport vport = (JViewport) getParent();
        // A block scroll moves by one full visible page height.
        return vport.getExtentSize().height;
    }
    /**
     * Tracking the viewport width makes the icons wrap at the visible width, while not tracking
     * the height lets the panel grow taller and scroll vertically.
     */
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

}
