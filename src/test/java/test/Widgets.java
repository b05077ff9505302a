package test;

import algorithms.Alphabet;
import algorithms.Text;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import javax.swing.text.JTextComponent;

import main.GermanTextProperties;
import main.Model;

/**
 * Test helper: builds a model as the view sets it up, and reaches the widgets that the panels
 * keep in package-private fields, the way a user reaches them on screen.
 */
class Widgets {

    /** A model holding an alphabet, a text and the German properties, as after loading both. */
    static Model model(String alphabet, String text) throws Exception {
        Model model = new Model();
        model.setCleartextProperties(new GermanTextProperties());
        model.setAlphabet(new Alphabet(alphabet));
        model.setText(new Text(text));
        return model;
    }

    /** The value of the named field, declared in the panel's class or a superclass. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object panel, String name) throws Exception {
        for (Class<?> c = panel.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(panel);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Fills the named input field and lets the panel react as on a released key. */
    static void type(Object panel, String name, String text) throws Exception {
        Widgets.<JTextComponent>get(panel, name).setText(text);
        ((KeyListener) panel).keyReleased(null);
    }

    /** The components of a given kind below a container, in layout order. */
    static <T> List<T> find(Container container, Class<T> kind) {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents()) {
            if (kind.isInstance(c)) {
                found.add(kind.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, kind));
            }
        }
        return found;
    }

    /** The texts of all labels below a container, one a line. */
    static String labels(Container container) {
        StringBuilder text = new StringBuilder();
        for (JLabel label : find(container, JLabel.class)) {
            text.append(label.getText()).append('\n');
        }
        return text.toString();
    }
}
