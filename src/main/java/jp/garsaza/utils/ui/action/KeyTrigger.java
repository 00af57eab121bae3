/*
 * Matches incoming key codes against a fixed key sequence one step at a time, storing each correct
 * key in a parallel array, calling triggerOn once the last slot is filled and triggerOff on any
 * mismatch; expiry clears the stored progress.
 */
package jp.garsaza.utils.ui.action;

import jp.garsaza.utils.action.Trigger;

/**
 * コマンドトリガ
 */
public abstract class KeyTrigger extends Trigger<Integer> {

	private Integer[] triggerKeys;
	private Integer[] chars;

	/**
	 * コンストラクタ
	 * 
	 * @param input コマンドキー配列
	 */
	public KeyTrigger(Integer[] input) {
		this(input, 1000L);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param input コマンドキー配列
	 * @param expiredTimeMills トリガ有効期限
	 */
	public KeyTrigger(Integer[] input, long expiredTimeMills) {
		super(expiredTimeMills);
		if (input == null || input.length == 0) {
			throw new IllegalArgumentException("Input can not be null or empty.");
		}
		triggerKeys = input;
		initialize();
	}

	/**
	 * 初期化
	 */
	public void initialize() {
		chars = new Integer[triggerKeys.length];
	}

	/**
	 * トリガー発動条件判定
	 * @param t キー入力
	 */
	@Override
	public void define_trigger(Integer t) {
		if (isTriggerOff()) {
			return;
		}
		// Only the first empty slot is compared: with keys {10, 20}, 10 fills slot 0 and then 20
		// fills slot 1 and fires, but 30 after 10 turns the trigger off.
		point:
		for (int i = 0; i  < triggerKeys.length; i++) {
			if (chars[i] != null) {
				continue;
			}
			if (!(t == null ? triggerKeys[i] == null : t.equals(triggerKeys[i]))) {
				triggerOff();
				return;
			} else {
				chars[i] = t;
				break point;
			}
		}
		if (chars[chars.length - 1] != null) {
			triggerOn();
		}
	}

	/**
	 * トリガー：期限切れ処理
	 */
	@Override
	public void expired() {
		initialize();
	}

}
