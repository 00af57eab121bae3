package jp.garsaza.utils.cd.identifier;

import java.util.Comparator;

/**
 * ユニークな曖昧性のない識別子を提供する
 */
public interface Identifier {
  /**
   * 対応するComparatorを取得する
   */
  Comparator<? extends Identifier> createComparator();
}
