package main;

import algorithms.Alphabet;
import algorithms.AlphabetException;
import algorithms.Text;
import algorithms.TextListener;

import i18n.Messages;

import java.util.Vector;

/** The analysis Model class holds all information needed for the
 * analysis of a ciphertext <br>
 * When text and alphabet are set, the Model is initialized
 */
public class Model implements TextListener {

    Text text = null;

    Alphabet alphabet = null;
    
    CleartextProperties cleartextProperties = null;
    
    Vector<ModelListener> listeners = new Vector<ModelListener>();

    
    /** Empty ctor to start without any information, use setters to inject information<br>
     *  Once all information is inserted, the model is initialized and ready for analysis
     */
    public Model() {
    }

    /** Ctor to start with text and alphabet, model is initialized immediately
     * @param pAlphabet
     * @param pText
     * @throws AlphabetException
     */
    public Model(Alphabet pAlphabet, Text pText) throws AlphabetException {
        this.alphabet = pAlphabet;
        this.text = pText;
        
        // Registering here forwards later edits of the text to the model listeners. None are
        // notified now because none can be registered yet.
        this.text.addTextListener(this);
    }

    /**
     * Cleartext properties are not required for the model to count as initialized.
     */
    public boolean isInitialized() {
        if (this.text == null || this.alphabet == null) {
            return false;
        }
        return true;
    }

    /**
     * @return the text
     */
    public Text getText() {
        return this.text;
    }

    /**
     * @param text the text to set
     */
    public void setText(Text text) {
        // The model leaves the old text, so its edits no longer reach the listeners and setting
        // the same text again does not register the model twice.
        if (this.text != null) {
            this.text.removeTextListener(this);
        }
        this.text = text;
        // A null text throws here, after the field has already been set.
        this.text.addTextListener(this);
        // Vector iterators are fail-fast, so a listener that adds or removes listeners during this
        // loop causes a ConcurrentModificationException.
        for (ModelListener l:this.listeners) {
            l.textChanged();
        }
    }

    /**
     * @return the alphabet
     */
    public Alphabet getAlphabet() {
        return alphabet;
    }

    /**
     * @param alphabet the alphabet to set
     */
    public void setAlphabet(Alphabet alphabet) {
        this.alphabet = alphabet;
        for (ModelListener l:this.listeners) {
            l.alphabetChanged();
        }
    }
    
    /** Scans the text and returns true if the text only contains char values of the alphabet
     * @return true when text is contained in alphabet
     */
     public boolean isTextFromAlphabet() {
         if (this.text != null) {
             return this.text.containsAlphabetCharactersOnly(this.alphabet);
         }
         return false;
     }

    /**
     * @return the cleartextProperties
     */
    public CleartextProperties getCleartextProperties() {
        return cleartextProperties;
    }

    /**
     * @param cleartextProperties the cleartextProperties to set
     */
    public void setCleartextProperties(CleartextProperties cleartextProperties) {
        if (cleartextProperties == null) {
            throw new IllegalArgumentException( Messages.getString("Model.0") ); //$NON-NLS-1$
        }
        // Properties are matched by name, so a different instance with the same name is ignored
        // and no listener is notified. The first non-null value is always taken.
        if (this.cleartextProperties == null || !this.cleartextProperties.getName().equals( cleartextProperties.getName() )) {
            this.cleartextProperties = cleartextProperties;
            for (ModelListener l:this.listeners) {
                l.cleartextPropertiesChanged();
            }
        }
    }

    public void addModelListener(ModelListener listener) {
        // Null listeners are dropped, so the notification loops never call through null.
        if (listener != null) {
            this.listeners.add( listener );
        }
    }

    public void removeModelListener(ModelListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        this.listeners.remove( listener );
    }

    @Override
    public void textChanged() {
        for (ModelListener l:this.listeners) {
            l.textChanged();
        }
    }
    

}
