// Stand-in: the editor's engine, reduced to what MainWindow calls.
package jp.garsaza.celldesigner.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class RecentFiles implements Cloneable {
    private Vector items = new Vector();
    private int max = 10;

    public Vector getAllItems() {
        return items;
    }

    /** @param n 1 for the newest file */
    public String getFileNameFromNewest(int n) {
        return (String) items.get(n - 1);
    }

    public void add(String path) {
        items.remove(path);
        items.add(0, path);
        while (items.size() > max) {
            items.remove(items.size() - 1);
        }
    }

    public void load(File file) {
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null;) {
                if (line.length() > 0 && items.size() < max) {
                    items.add(line);
                }
            }
        } catch (IOException e) {
        }
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            for (Object item : items) {
                out.println(item);
            }
        } catch (IOException e) {
        }
    }

    public Object clone() {
        RecentFiles copy = new RecentFiles();
        copy.items = new Vector(items);
        return copy;
    }
}
