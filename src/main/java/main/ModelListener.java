package main;

/** Interface for event notification for classes interested in Model events */
public interface ModelListener {

    /** Called if something changes in the text */
    public void textChanged();

    /** Called if alphabet property changes */
    public void alphabetChanged();
    
    /** Called if the cleartext properties change */
    public void cleartextPropertiesChanged();
}
