package jp.garsaza.garuda.gadgetPatchInstaller.UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

import jp.garsaza.garuda.platform.commons.GadgetConfig;
import jp.garsaza.garuda.platform.commons.exception.SystemException;

public class GadgetInstallElementPanel extends JPanel {

    private static final String CONFIG_XML_NAME = "gadget_config.xml";
    private File zipFile;
    private JLabel nameLabel;
    private JLabel iconLabel;
    private JLabel btnInstall;
    private boolean allOK = true;
    //TODO check this. not the correct palce.
    private ImageIcon icon = null;
    private GadgetConfig configFromZip;

    /**
     * Constructor, sets the zip file and reads the gadget configuration from it.
     * @param zipFile
     */
    public GadgetInstallElementPanel(File zipFile) {
        // Width is left effectively unbounded while the height is capped at 73 so stacked panels
        // keep a fixed row height.
        setMaximumSize(new Dimension(32767, 73));
        this.zipFile = zipFile;
        // Labels must exist before the try block, because both error branches write to them.
        initComponents();

        try {
            configFromZip = getGadgetConfigFromZip(zipFile);
            setUpIconAndName();
        } catch (IllegalStateException e) {
            // A structural problem with the zip shows an error row and turns the button into
            // Remove; allOK is cleared so callers can skip this entry.
            iconLabel.setIcon(new ImageIcon(GadgetInstallElementPanel.class.getResource("/icons/error.png")));
            nameLabel.setText(e.getMessage());
            btnInstall.setText("Remove");
            allOK = false;

        } catch (SystemException e) {
            // Parse and read failures are printed; the row keeps its placeholder name and
            // allOK is cleared so callers can skip this entry.
            e.printStackTrace();
            allOK = false;
        } catch (IOException e) {
            e.printStackTrace();
            allOK = false;
        }
        //TODO fix this
        catch (NullPointerException exc) {
            // A missing mandatory element in the XML surfaces as a NullPointerException and is
            // shown as a bad zip layout.
            iconLabel.setIcon(new ImageIcon(GadgetInstallElementPanel.class.getResource("/icons/error.png")));
            nameLabel.setText("Invalid zip structure");
            btnInstall.setText("Remove");
            allOK = false;
        }

    }

    /**
     * Creates and sets up the components of the panel.
     */
    private void initComponents() {
        setBackground(GadgetInstaller.PANEL_BGROUND);
        setBorder(new MatteBorder(0, 0, 2, 0, GadgetInstaller.GARUDA_BLUE));
        GridBagLayout gridBagLayout = new GridBagLayout();
        // Column 2 is fixed at 73 wide for the button; column 1 takes all extra width so the name
        // stretches.
        gridBagLayout.columnWidths = new int[] {0, 0, 73, 0};
        gridBagLayout.rowHeights = new int[] {0, 0};
        gridBagLayout.columnWeights = new double[] {0.0, 1.0, 0.0, Double.MIN_VALUE};
        gridBagLayout.rowWeights = new double[] {0.0, Double.MIN_VALUE};
        setLayout(gridBagLayout);

        iconLabel = new JLabel("");
        iconLabel.setPreferredSize(new Dimension(64, 64));
        GridBagConstraints gbc_iconLabel = new GridBagConstraints();
        gbc_iconLabel.insets = new Insets(5, 0, 5, 5);
        gbc_iconLabel.gridx = 0;
        gbc_iconLabel.gridy = 0;
        add(iconLabel, gbc_iconLabel);

        nameLabel = new JLabel("name");
        nameLabel.setFont(new Font("Arial", Font.BOLD, 20));
        GridBagConstraints gbc_nameLabel = new GridBagConstraints();
        gbc_nameLabel.anchor = GridBagConstraints.WEST;
        gbc_nameLabel.insets = new Insets(5, 5, 0, 5);
        gbc_nameLabel.gridx = 1;
        gbc_nameLabel.gridy = 0;
        add(nameLabel, gbc_nameLabel);

        btnInstall = new JLabel("Install");
        btnInstall.setMinimumSize(new Dimension(29, 30));
        btnInstall.setFont(new Font("Tahoma", Font.BOLD, 13));

        btnInstall.setHorizontalAlignment(SwingConstants.CENTER);
        btnInstall.setOpaque(true);
        btnInstall.setBackground(GadgetInstaller.GARUDA_BLUE);
        btnInstall.setForeground(GadgetInstaller.PANEL_BGROUND);
        btnInstall.setBorder(BorderFactory.createLineBorder(Color.gray));

        btnInstall.addMouseListener(new MouseAdapter() {
            @Override
             public void mouseClicked(MouseEvent event) {
                GadgetInstallElementPanel.this.buttonPressed();
            }

            @Override
             public void mouseEntered(MouseEvent event) {
                btnInstall.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), BorderFactory.createLineBorder(Color.lightGray)));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                btnInstall.setBorder(BorderFactory.createLineBorder(Color.gray));
            }
        });

        GridBagConstraints gbc_btnInstall = new GridBagConstraints();
        gbc_btnInstall.fill = GridBagConstraints.BOTH;
        // Vertical insets of 18 inside a 73 high row leave the button about 37 high, centred
        // beside the 64 high icon.
        gbc_btnInstall.insets = new Insets(18, 0, 18, 10);
        gbc_btnInstall.gridx = 2;
        gbc_btnInstall.gridy = 0;
        add(btnInstall, gbc_btnInstall);
    }

    /**
     * Shows the gadget name and icon read from the zip file.
     */
    private void setUpIconAndName() {
        // Set the gadget name and the icon in the UI.
        nameLabel.setText(configFromZip.getName());
        // The icon field is filled as a side effect of reading the zip, so this must run after
        // that read.
        iconLabel.setIcon(icon);
    }

    /**
     * This method reads the zip file and extracts the configuration from it.
     * @return A GadgetConfig object.
     * @throws IllegalStateException When no gadget folder or no config.xml is found or single parsing error
     */
    private GadgetConfig getGadgetConfigFromZip(File zipFile) throws IllegalStateException, SystemException, IOException {
    	
    	//Get the file name from the zipfile name
        String zipName = zipFile.getName();
        int zipIndex = zipName.toLowerCase(Locale.ROOT).indexOf(".zip");
        String filename = zipIndex < 0 ? zipName : zipName.substring(0, zipIndex);

        // Initialize {@link ZipFile} from the provided Zip.
        ZipFile zipFileToRead;
        try {
            // Both failures to open become IllegalStateException so the constructor shows them in
            // the row instead of a stack trace.
            zipFileToRead = new ZipFile(zipFile);
        }
        //If file is not a zip catch exception
        catch (ZipException e) {
            throw new IllegalStateException("No valid zip file.");
        }
        catch (IOException e) {
            throw new IllegalStateException("File does not exist.");
        }

        try {
        //Find the path of the gadget folder inside the Zip
          ZipEntry rootEntry = zipFileToRead.getEntry(filename + "/");
        // The zip must hold a top folder named after the file: "tool.zip" needs an entry "tool/".
        if (rootEntry == null)
            throw new IllegalStateException("No gadget folder present.");
        else if (!rootEntry.getName().endsWith("/"))
            throw new IllegalStateException("Root element on Zip is not a directory");

        // Find the path of the config.xml file inside the zip
        ZipEntry configXMLEntry = zipFileToRead.getEntry(rootEntry + CONFIG_XML_NAME);
        // Concatenating the entry itself relies on ZipEntry.toString returning its name, giving
        // "tool/gadget_config.xml".
        if (configXMLEntry == null)
            throw new IllegalStateException("No gadget_config.xml present.");

        // Read the gadget configuration from the xml.
        InputStream configXMLIStream = zipFileToRead.getInputStream(configXMLEntry);
        // This stream is closed together with the zip file below.
        GadgetConfig toReturn = ConfigXMLReader.getGadgetConf(configXMLIStream);

        //Find the path to the icon file from the gadget folder path in the zip and the Iconpath given in gadget config
        //Set its value to the icon object. If error return default icon.
        try {
             // Any missing link (no icon path, no entry, unreadable image) becomes a
             // NullPointerException and falls back to the default icon.
             icon = new ImageIcon(ImageIO.read(zipFileToRead.getInputStream(zipFileToRead.getEntry((rootEntry.getName() + toReturn.getIconPath())))));  
        }
        //Gadgets without icon.
        catch (NullPointerException exc) {
            icon = new ImageIcon(GadgetInstallElementPanel.class.getResource("/icons/DefIcon.png"));
        }
        return toReturn;
        } finally {
            zipFileToRead.close();
        }
    }

    /**
     * Method to get the Zip {@link File} object that corresponds to this panel.
     * @return {@link File} object for the Zip package this panel handles
     */
    public File getZipFile() {
        return zipFile;
    }

    /**
     * Called when the install button is clicked. Does nothing here.
     */
    public void buttonPressed() {}

    /**
     * Returns the state of the error check
     */
    public boolean areAllOK() {
        // False after a zip structure, XML shape, parse or read error in this row.
        return allOK;
    }
}
