/*
 * Shows an image file in a Swing panel, under a title taken from a named discovery rule.
 * loadDisplayConfigFile builds a GImageDiscoveryRulesManager. loadFileContents then looks up the
 * rule named by the inherited getDiscoveryRule, sets the title and puts the file's image into the
 * centre label. The title and icon labels are shared by every display method, and clearDisplay,
 * incompatibleFile and the missing-rule paths overwrite them with an empty or error state.
 */
package jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.gImage;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

import jp.garsaza.algobuilder2.backend.garudahandler.DiscoveryTouple;
import jp.garsaza.algobuilder2.ui.configure.UIConfiguration;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.DisplayConfigFileDoesNotExistException;
import jp.garsaza.algobuilder2.ui.fileHandler.fileDisplayer.FileContentsDisplayPanel;

public class GImage extends FileContentsDisplayPanel
{
	private JLabel iconLabel;

	private JLabel titleLabel;

	/**
	 * Stays null until loadDisplayConfigFile succeeds, and loadFileContents does nothing while it
	 * is null.
	 */
	private GImageDiscoveryRulesManager rulesManager;

	/**
	 * Create the panel.
	 */
	public GImage(String displayConfigName)
	{
		super(displayConfigName);
		initElements();
	}

	/**
	 * The title sits in the north slot with a one-pixel bottom line as an underline, and the image
	 * label fills the centre, taking all the space the title leaves.
	 */
	private void initElements()
	{
		setLayout(new BorderLayout(0, 0));
		setBackground(UIConfiguration.getBackgroundColor());
		this.titleLabel = new JLabel("");
		this.titleLabel.setBorder(new MatteBorder(0, 0, 1, 0, UIConfiguration.getMainColor()));
		this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titleLabel.setFont(new Font("Arial", Font.BOLD, 16));
		add(this.titleLabel, BorderLayout.NORTH);

		this.iconLabel = new JLabel("");
		add(this.iconLabel, BorderLayout.CENTER);
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 */
	private ImageIcon createImageIcon(String path)
	{
		// Class.getResource resolves a relative path against this class's package on the
		// classpath; a missing resource gives null, which is logged and returned.
		final URL imgURL = this.getClass().getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	@Override
	public void loadFileContents(File aFile)
	{
		if (this.rulesManager == null)
		{
			return;
		}

		// A rule name not in the config gives null from the map lookup, so the panel is cleared
		// and shows a message instead of an image.
		final GImageDiscoveryRulesManager.GImageDiscoveryRulePOJO rule = this.rulesManager.getDiscoveryRule(this.getDiscoveryRule());
		if (rule == null)
		{
			this.clearDisplay();
			this.titleLabel.setText("No nnown discovery rule");
			return;
		}

		// A null or empty title drops the underline, so no bare line is drawn above the image.
		if ((rule.getTitle() == null) || (rule.getTitle().equals("")))
		{
			this.titleLabel.setBorder(BorderFactory.createEmptyBorder());
		}

		this.titleLabel.setText(rule.getTitle());
		// The image is read straight from the file path, so a file that cannot be decoded still
		// yields an icon, just an empty one. createImage reads the file anew each time (getImage
		// would keep showing the first image loaded from that path, e.g. of an earlier run).
		final ImageIcon imageIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(aFile.getAbsolutePath()));
		this.iconLabel.setIcon(imageIcon);
	}

	@Override
	public void clearDisplay()
	{
		this.iconLabel.setIcon(null);
		this.titleLabel.setText("");
		this.titleLabel.setBorder(BorderFactory.createEmptyBorder());
	}

	@Override
	public void incompatibleFile()
	{
		this.clearDisplay();
		this.titleLabel.setText("Could not load Image. Incompatible type");
	}

	@Override
	protected void loadDisplayConfigFile() throws DisplayConfigFileDoesNotExistException
	{
		// Jackson's parse and mapping errors are IOExceptions, so any failure to read or parse the
		// rules file becomes DisplayConfigFileDoesNotExistException and rulesManager stays null.
		try
		{
			this.rulesManager = new GImageDiscoveryRulesManager();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			throw new DisplayConfigFileDoesNotExistException();
		}
	}

	/**
	 * This panel never offers data for discovery, which matches getDataToDiscover returning null.
	 */
	@Override
	public boolean canDiscoverFromGaruda()
	{
		return false;
	}

	@Override
	public DiscoveryTouple getDataToDiscover()
	{
		return null;
	}

	@Override
	protected void noDiscoveryRuleExists()
	{
		// invokeLater moves the label change and the modal dialog onto the Swing event thread; the
		// null parent centres the dialog on screen.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				GImage.this.titleLabel.setText("NO DISCOVERY RULES FOUND ");
				JOptionPane.showMessageDialog(null, "No Discovery Rule found for GImage", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
		});
	}
}
