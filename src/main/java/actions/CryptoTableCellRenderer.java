package actions;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** TableCellRenderer that shows a cell's content in a JCryptoTextPane. */
public class CryptoTableCellRenderer extends JCryptoTextPane implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the given String value as the cell's content and returns this pane.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The value must be a String or null; any other type throws ClassCastException. This
		// single pane draws every cell, so state set here carries over between cells.
		setText((String)value);
		
		return this;
	}

}
