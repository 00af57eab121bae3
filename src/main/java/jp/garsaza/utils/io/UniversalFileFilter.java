/*
 * One filter object serves Swing file choosers, File.listFiles(FileFilter) and
 * File.list(FilenameFilter); subclasses supply accept(File) and the description, and the
 * name-based accept delegates to it.
 */
package jp.garsaza.utils.io;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.filechooser.FileFilter;

public abstract class UniversalFileFilter extends FileFilter implements java.io.FileFilter, FilenameFilter {

	@Override
	public boolean accept(File dir, String name)
	{
		return accept(new File(dir, name));
	}

	public static UniversalFileFilter create(final String desc, final boolean allowDirectory, final String... extensions)
	{
		return new UniversalFileFilter() {
			public String getDescription()
			{
				return desc;
			}

			public boolean accept(File f)
			{
				// A directory passes here only when allowDirectory is set; otherwise it is tested
				// against the extensions like a file.
				if (f.isDirectory() && allowDirectory) { return true; }
				for (String extension : extensions)
				{
					// Case is ignored, so extension "pdf" accepts "A.PDF".
					if (f.getName().toLowerCase().endsWith(extension.toLowerCase()))
					{
						return true;
					}
				}
				return false;
			}
		};
	}
}
