/*
 * A base Swing panel for the encryption and decryption screens, where each screen keeps its
 * algorithm inputs on the left and its result on the right. A subclass constructor builds its
 * input panel and then calls initialize, which lays out the title, a horizontal split, a read-only
 * output pane and two buttons. Until initialize runs, outputTextPane, saveButton and
 * useAsWorkingTextButton are null. Subclasses write their result into outputTextPane and enable
 * both buttons. Both buttons use SaveActionListener, which checks the event source: one button
 * pushes the output into the shared Model as the working text, and the other writes it to a file
 * the user picks.
 */
package actions;

import algorithms.Text;

import i18n.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

import main.Model;

/**
 * A superclass for panels including algorithm settings, encrypted text, save button etc...
 */
public class EncDecPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Set once in the constructor. initialize reads it only to choose between the encryption and
	 * decryption message keys for the output label and the save button.
	 */
	protected boolean isEncryption = true;
    /**
     * Shared with the subclasses, which read the input text and alphabet from it. The
     * use-as-working-text button writes the output back into it.
     */
    Model model;
    /**
     * Both buttons are created disabled in initialize, and a subclass enables them once it has put
     * a result into outputTextPane.
     */
    JButton saveButton, useAsWorkingTextButton;
    /**
     * The text both buttons act on; only subclasses fill it, since the user cannot edit it.
     */
    JCryptoTextPane outputTextPane;
    JScrollPane outputTextScrollPane;

    /**
     * Only stores the model and the mode; a subclass must call initialize before it touches the
     * output pane or the buttons.
     */
    public EncDecPanel (Model model, boolean pIsEncryption) {
        super();
        this.isEncryption = pIsEncryption;
        this.model = model;
    }


    /**
     * The variant with nothing above the output panel, used by subclasses that have no extra
     * right-hand component.
     */
    protected void initialize (String title, JPanel algorithmPanel) {
        initialize (title, algorithmPanel, null);
    }

    /**
     * Builds the panel in two sections. On the left, the panel algorithmPanel
     * takes the algorithm configuration; on the right, another JPanel contains
     * the output text and a save button.
     *
     * @param title String to display on top
     * @param algorithmPanel The panel containing the algorithm configuration
     * @param topRightComponent The component to be displayed at the right panel's top (may be null)
     */
    protected void initialize (String title, JPanel algorithmPanel, JComponent topRightComponent) {
        BorderLayout mainLayout = new BorderLayout ();
        this.setLayout(mainLayout);
        this.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        this.setMinimumSize(new Dimension (600,600));
        this.setPreferredSize(new Dimension (600,600));

        JLabel titleLabel = new JLabel (title);
        titleLabel.setBorder( new EmptyBorder(5,5,5,5));
        this.add(titleLabel, BorderLayout.NORTH);

        // The left side always holds algorithmPanel. The right side holds either the output panel
        // alone or a vertical split with topRightComponent above it (see the end of this method).
        JSplitPane mainSplitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT );
        this.add(mainSplitPane, BorderLayout.CENTER);

        algorithmPanel.setBorder( new SoftBevelBorder(SoftBevelBorder.LOWERED));
        algorithmPanel.setMinimumSize(new Dimension (200,300));
        mainSplitPane.setLeftComponent(algorithmPanel);

        JPanel outputTextPanel = new JPanel (new BorderLayout());
        outputTextPanel.setMinimumSize(new Dimension (250,200));

        JLabel outputTextLabel;
        if (isEncryption) {
            outputTextLabel = new JLabel (Messages.getString("EncDecPanel.0")); //$NON-NLS-1$
        } else {
            outputTextLabel = new JLabel (Messages.getString("EncDecPanel.1")); //$NON-NLS-1$
        }
        outputTextLabel.setBorder( new EmptyBorder(5,5,5,5));
        outputTextPanel.add(outputTextLabel, BorderLayout.NORTH);

        outputTextPane = new JCryptoTextPane();
        outputTextPane.setPreferredSize(new Dimension (200,200));
        // Not editable by the user, so only a subclass calling setText can change what gets saved
        // or reused.
        outputTextPane.setEditable(false);
        outputTextScrollPane = new JScrollPane (outputTextPane);
        outputTextPanel.add(outputTextScrollPane, BorderLayout.CENTER);

        // Keeps JPanel's default flow layout, so the two buttons are placed side by side in the
        // order they are added.
        JPanel saveButtonPanel = new JPanel ();
        outputTextPanel.add(saveButtonPanel, BorderLayout.SOUTH);

        if (isEncryption) {
            saveButton = new JButton (Messages.getString("EncDecPanel.2")); //$NON-NLS-1$
        } else {
            saveButton = new JButton (Messages.getString("EncDecPanel.3")); //$NON-NLS-1$
        }
        saveButtonPanel.add(saveButton, BorderLayout.CENTER);
        // Each button gets its own listener instance, but the listener dispatches on the event
        // source, so one class serves both buttons.
        saveButton.addActionListener(new EncDecPanel.SaveActionListener(this));
        // Stays disabled until a subclass has produced output, so an empty pane cannot be saved or
        // reused before the first run.
        saveButton.setEnabled(false);

        useAsWorkingTextButton = new JButton (Messages.getString("EncDecPanel.4")); //$NON-NLS-1$
        saveButtonPanel.add(useAsWorkingTextButton, BorderLayout.EAST);
        useAsWorkingTextButton.addActionListener(new EncDecPanel.SaveActionListener(this));
        useAsWorkingTextButton.setEnabled(false);

        // With a top component, the output panel moves to the bottom half of a vertical split;
        // with null, it fills the right side directly.
        if (topRightComponent != null) {
            JSplitPane rightSplitPane = new JSplitPane (JSplitPane.VERTICAL_SPLIT);
            rightSplitPane.setTopComponent(topRightComponent);
            rightSplitPane.setBottomComponent(outputTextPanel);
            mainSplitPane.setRightComponent(rightSplitPane);
        } else {
            mainSplitPane.setRightComponent(outputTextPanel);
        }
    }

    /**
     * An ActionListener for saving the output text to a file or using it as the working text
     */
    class SaveActionListener implements ActionListener {
        /**
         * Used as the parent of the file chooser and of every dialog, so they open relative to
         * this panel.
         */
        JPanel parentPanel = null;

        SaveActionListener (JPanel pParentPanel) {
            super();
            parentPanel = pParentPanel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Compared by identity against the enclosing panel's buttons, which the inner class
            // reaches through the outer instance.
            if (e.getSource()==useAsWorkingTextButton)  {
                // Replaces the model's working text with the current output, wrapped in a new
                // Text.
                model.setText(new Text (outputTextPane.getText()));
            } else if (e.getSource()==saveButton)  {
                // Opens in a "data" folder under the working directory; for example, user.dir
                // "/work" with separator "/" gives "/work/data".
                JFileChooser textChooser = new JFileChooser (System.getProperty("user.dir")  //$NON-NLS-1$
                            + System.getProperty("file.separator") + "data"); //$NON-NLS-1$ //$NON-NLS-2$
                textChooser.setMultiSelectionEnabled(false);
                int returnVal = textChooser.showSaveDialog (parentPanel);

                // Cancelling or closing the chooser writes nothing.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = null;
                    try {
                        file = textChooser.getSelectedFile();
                        // Every check below only sets this flag instead of returning, so one test
                        // before the write decides whether anything is written.
                        boolean cancel = false;
                        // For an existing file, the user must confirm overwriting and the file
                        // must be writable. For a new file, it is created first so that a failure
                        // gets its own message.
                        if (file.exists()) {
                            int replace = JOptionPane.showConfirmDialog(parentPanel, Messages.getString("EncDecPanel.8") + file.getCanonicalPath() + Messages.getString("EncDecPanel.9"), Messages.getString("EncDecPanel.10"), JOptionPane.OK_CANCEL_OPTION); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                            if (replace != JOptionPane.OK_OPTION) {
                                cancel = true;
                            } else if (!file.canWrite()) {
                                JOptionPane.showMessageDialog(parentPanel, Messages.getString("EncDecPanel.11") + file.getCanonicalPath(), Messages.getString("EncDecPanel.12"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                                cancel = true;
                            }
                        } else {
                            // Returns false if a file of that name already exists by now, and that
                            // case is reported as a failure to create.
                            boolean isCreated = file.createNewFile();
                            if (!isCreated) {
                                JOptionPane.showMessageDialog(parentPanel, Messages.getString("EncDecPanel.13") + file.getCanonicalPath(), Messages.getString("EncDecPanel.14"), JOptionPane.ERROR_MESSAGE);  //$NON-NLS-1$ //$NON-NLS-2$
                                cancel = true;
                            }
                        }
                        if (!cancel) {
                            // Opening the stream truncates an existing file. If opening throws,
                            // there is no stream to close, and the outer catch reports the error.
                            FileOutputStream fos = new FileOutputStream(file);
                            // The pane text is wrapped in Text and written as Text's own bytes,
                            // not String.getBytes(). This replaces the whole file content. The
                            // stream is closed even when the write fails.
                            try {
                                fos.write(new Text (outputTextPane.getText()).getBytes());
                            } finally {
                                fos.close();
                            }
                        }
                    } catch (Exception ex) {
                        // Any IOException from getCanonicalPath, createNewFile, opening or
                        // writing, and any runtime error, ends here in one error dialog that shows
                        // the exception message.
                        JOptionPane.showMessageDialog(parentPanel, Messages.getString("EncDecPanel.17") + ex.getMessage(), Messages.getString("EncDecPanel.18"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
            }
        }
    }
}
