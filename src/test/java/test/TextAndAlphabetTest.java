package test;

import actions.TextAndAlphabet;
import algorithms.Alphabet;
import algorithms.Text;

import i18n.Messages;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import junit.framework.TestCase;
import main.Model;

public class TextAndAlphabetTest extends TestCase {

    /** A loaded alphabet file is shown without its trailing newline. */
    public void testLoadAlphabet() throws Exception {
        Model model = new Model();
        TextAndAlphabet panel = new TextAndAlphabet(model);
        model.setAlphabet(new Alphabet("ABCDEF\n".getBytes()));
        assertEquals("ABCDEF", Widgets.<JTextComponent>get(panel, "alphabetShowArea").getText());
    }

    /**
     * A loaded text is shown with its length and, in red, that it holds characters outside the
     * alphabet; an empty file is refused.
     */
    public void testLoadText() throws Exception {
        Model model = new Model();
        model.setAlphabet(new Alphabet("ABCDEF"));
        TextAndAlphabet panel = new TextAndAlphabet(model);
        model.setText(new Text("AB CD!".getBytes()));
        assertEquals("AB CD!", Widgets.<JTextComponent>get(panel, "textShowArea").getText());
        assertEquals(Messages.getString("TextAndAlphabet.25") + 6, Widgets.<JLabel>get(panel, "textLengthLabel").getText());
        JLabel status = Widgets.get(panel, "textFromAlphabetLabel");
        assertEquals(Messages.getString("TextAndAlphabet.27"), status.getText());
        assertEquals(Color.RED, status.getForeground());
        try {
            new Text(new byte[0]);
            fail("an empty text file must be refused");
        } catch (IllegalArgumentException e) {
            assertEquals(Messages.getString("Text.1"), e.getMessage());
        }
    }

    /** Removing the characters outside the alphabet shortens the text and turns the status black. */
    public void testRemoveNonAlphabetCharacters() throws Exception {
        Model model = Widgets.model("ABCDEF", "AB CD!");
        TextAndAlphabet panel = new TextAndAlphabet(model);
        Widgets.<JButton>get(panel, "removeNonAlphCharsButton").doClick();
        assertEquals("ABCD", model.getText().getString());
        assertEquals(Messages.getString("TextAndAlphabet.25") + 4, Widgets.<JLabel>get(panel, "textLengthLabel").getText());
        JLabel status = Widgets.get(panel, "textFromAlphabetLabel");
        assertEquals(Messages.getString("TextAndAlphabet.26"), status.getText());
        assertEquals(Color.BLACK, status.getForeground());
    }
}
