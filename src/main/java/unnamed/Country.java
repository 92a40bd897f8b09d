/*
 * Holds one country for the picker lists. Identity rests on the ISO code alone, so equals and
 * hashCode agree and a lookup finds a country by region whatever its name, dial code or selection.
 */
package unnamed;

/**
 * A country of the pickers: its name, dial code, flag drawable and ISO region code.
 */
public class Country {
    private final String name;
    private final String dialCode;
    private final int flagResId;
    private final String iso;
    /**
     * The only mutable field: the check state that a picker list reads and toggles.
     */
    private boolean selected;

    public Country(String name, String dialCode, int flagResId, String iso) {
        this.name = name;
        this.dialCode = dialCode;
        this.flagResId = flagResId;
        this.iso = iso;
    }

    public String getName() {
        return name;
    }

    public String getIso() {
        return iso;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && ((Country) o).iso.equals(iso);
    }

    @Override
    public int hashCode() {
        return iso.hashCode();
    }

    @Override
    public String toString() {
        // For example, the name France with dial code 33 gives France +33.
        return name + " +" + dialCode;
    }
}
