/*
 * Base for preference panels that load stored settings during construction and copy them by name
 * into the subclass's own fields through reflection. Each constructor runs load before returning
 * and wraps a CellDesignerPluginException in a RuntimeException; subclasses also supply the
 * selection callbacks.
 */
package jp.garsaza.utils.preference;

import java.awt.LayoutManager;
import java.lang.reflect.Field;

import jp.garsaza.utils.exception.CellDesignerPluginException;
import jp.garsaza.utils.ui.component.BasicPanelEx;

/**
 * CD のプラグイン設定ダイアログに追加されるパネルの抽象親クラス。<br>
 * <br>
 */
public abstract class AbstractPreferencePanel extends BasicPanelEx implements
PreferenceActionInterface{

	private static final long serialVersionUID = 1L;
	// CD ユーザプロパティ
	protected PreferenceProperties<Object> prop;
	
	/**
	 * コンストラクタ<br>
	 */
	public AbstractPreferencePanel(PreferenceProperties<Object> prop){
		super();
		this.prop = prop;
		// load runs inside this constructor, so in a subclass it executes before that subclass's
		// field initializers and constructor body.
		initialize();
	}
	public AbstractPreferencePanel(PreferenceProperties<Object> prop, LayoutManager layout){
		super(layout);
		this.prop = prop;
		initialize();
	}
	
	private void initialize(){
		try {
			this.load();
		} catch (CellDesignerPluginException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	/**
	 * ユーザパラメータを読み込む<br>
	 * @throws CellDesignerPluginException
	 */
	protected abstract void load() throws CellDesignerPluginException;

	/**
	 * 呼び出しタイミング <br>
	 * -> このパネルが選択されるタイミング。<br>
	 */
	public abstract void panelSelected();
	
	/**
	 * 呼び出しタイミング <br>
	 * -> このパネルが選択解除されるタイミング。<br>
	 */
	public abstract void panelDeselected();

	
	/**
	 * 引数のキーに対応するユーザの設定を指定のプロパティフィールドに読み込む<br>
	 * @param prop プロパティオブジェクト
	 * @param key コンボキー
	 * @param subKey フィールドキー
	 * @param fieldName 読み込み先のフィールド名
	 * @throws CellDesignerPluginException
	 */
	protected void loadPreference(PreferenceProperties<Object> prop, String key, String subKey, String fieldName)
	throws CellDesignerPluginException {
		// Leaves the field untouched when the key pair is absent.
		if(prop.contains(key, subKey)){
			try {
				// Only fields declared directly on the runtime class are found, not inherited
				// ones; a name that does not match exactly ends in a wrapped NoSuchFieldException.
				Field fld = this.getClass().getDeclaredField(fieldName);
				boolean isAccessible = fld.isAccessible();
				fld.setAccessible(true);
				// The stored value must fit the field type: a boxed Integer unboxes into an int
				// field, while a mismatch throws a wrapped IllegalArgumentException.
				fld.set(this, prop.get(key, subKey));
				fld.setAccessible(isAccessible);
			}
			catch (SecurityException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (IllegalArgumentException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (NoSuchFieldException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (IllegalAccessException e) {
				throw new CellDesignerPluginException(e);
			}			
		}
	}
	
	protected void loadPreference(PreferenceProperties<Object> prop, String key, String subKey, String fieldName, Object defaultValue)
	throws CellDesignerPluginException {
			try {
				Field fld = this.getClass().getDeclaredField(fieldName);
				boolean isAccessible = fld.isAccessible();
				fld.setAccessible(true);
				// Unlike the variant above, this always assigns the field, with whatever prop.get
				// returns when given defaultValue.
				fld.set(this, prop.get(key, subKey, defaultValue));
				fld.setAccessible(isAccessible);
			}
			catch (SecurityException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (IllegalArgumentException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (NoSuchFieldException e) {
				throw new CellDesignerPluginException(e);
			}
			catch (IllegalAccessException e) {
				throw new CellDesignerPluginException(e);
			}			
	}
}
