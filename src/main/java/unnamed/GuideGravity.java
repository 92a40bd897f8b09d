package unnamed;

/** Where a guide's text stands. */
public enum GuideGravity {
    center
}
