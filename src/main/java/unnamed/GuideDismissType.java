package unnamed;

/** What dismisses a guide. */
public enum GuideDismissType {
    anywhere
}
