/*
 * Carries one contact's id, display name and number as public fields, with no checks on any of
 * them.
 */
package unnamed;

/** A phone contact sent to the server in a contacts sync. */
public class SyncContact {
    public int id;
    public String name;
    public String number;

    public SyncContact(int id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
