/*
 * Holds one row mark: a list of row indices with foreground and background colors. The list is
 * created on the first set call.
 */
package jp.garsaza.utils.ui.table;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * 行マーカー
 */
public class Mark {
    private List<Integer> markRowList;
    private Color markForegroundColor;
    private Color markBackgroundColor;

    public Integer[] getMarkRows() {
        // Returns null before any rows are set, otherwise a new array holding the current indices.
        return markRowList == null ? null : markRowList.toArray(new Integer[markRowList.size()]);
    }

    /**
     * 行をセットする
     * 前にセットされていた行は置き換えられる
     * @param markRows
     */
    public void setMarkRows(int[] markRows) {
        setMarkRows(markRows, true);
    }

    /**
     * Overwriting replaces the rows. Appending from an array skips indices already present, so
     * each row appears once.
     */
    public void setMarkRows(int[] markRows, boolean overwrite) {
        if (markRowList == null) {
            markRowList = new ArrayList<Integer>();
        }
        if (overwrite) {
            markRowList.clear();

            for (int markRow : markRows) {
                markRowList.add(markRow);
            }
        } else {
            for (int row : markRows) {
                if (!markRowList.contains(row)) {
                    markRowList.add(row);
                }
            }
        }

    }

    public void setMarkRows(List<Integer> markRowList) {
        setMarkRows(markRowList, true);
    }

    /**
     * Unlike the array form, appending from a list adds every element, duplicates included.
     */
    public void setMarkRows(List<Integer> markRowList, boolean overwrite) {
        if (this.markRowList == null) {
            this.markRowList = new ArrayList<Integer>();
        }
        if (overwrite) {
            this.markRowList.clear();
        }
        this.markRowList.addAll(markRowList);
    }

    public Color getMarkForegroundColor() {
        return markForegroundColor;
    }

    public void setMarkForegroundColor(Color markForegroundColor) {
        this.markForegroundColor = markForegroundColor;
    }

    public Color getMarkBackgroundColor() {
        return markBackgroundColor;
    }

    public void setMarkBackgroundColor(Color markBackgroundColor) {
        this.markBackgroundColor = markBackgroundColor;
    }
}
